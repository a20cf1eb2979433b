/*
 * Lets the user withdraw account balance to a bank card. The balance arrives through the intent
 * and is shown as the amount available; a balance below 1 disables withdrawal. Bank cards are
 * loaded from the server into a list shared with the picker dialog's adapter, and the first card
 * is selected by default. Cards added in another screen trigger a reload through onActivityResult.
 * Submitting checks that a card and an amount are present, sends the withdrawal, then opens the
 * result screen and closes this one.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.BankCardAdapter;
import com.welbebex.doctor.model.BankCardModel;

import java.util.ArrayList;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.ImageLoader;
import util.ToastUtil;

import dialog.LoadingDialog2;

public class WithDrawDepositActivity extends BaseActivity {

    EditText moneyInput;


    Button allButton;

    Button withdrawButton;

    TextView bankNameView;

    LinearLayout addBankLayout;
    LinearLayout changeBankLayout;

    TextView actualIncomeView;

    TextView bankNumberView;
    ImageView bankIconView;


    /**
     * One list instance is shared with the dialog adapter, so loadBankCards updates it in place
     * rather than replacing it.
     */
    private ArrayList bankCards;
    /**
     * Built lazily on the first show and kept for reuse, which means the adapter and listeners are
     * set up only once.
     */
    private AlertDialog mBankDialog;
    private BankCardAdapter mBankAdapter;
    private String balance;

    /**
     * The price string must parse as a float, because initView reads it with Float.parseFloat.
     */
    public static void start(Activity activity, String price) {
        Intent intent = new Intent(activity, WithDrawDepositActivity.class);

        intent.putExtra("balance", price);
        activity.startActivity(intent);
    }

    // 当前选择的银行卡
    private BankCardModel selectedBankCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_deposit;
    }

    @Override
    protected void readExtras(Intent intent) {

        balance = getIntent().getStringExtra("balance");


    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        addBankLayout = findViewById(R.id.btn_add_bank);
        changeBankLayout = findViewById(R.id.btn_change_bank);
        bankNameView = findViewById(R.id.tv_select_bank_name);
        bankNumberView = findViewById(R.id.tv_select_bank_number);
        actualIncomeView = findViewById(R.id.tv_actualincome);
        bankIconView = findViewById(R.id.iv_bank);
        allButton = findViewById(R.id.btn_all);
        moneyInput = findViewById(R.id.et_money);
        withdrawButton = findViewById(R.id.btn_withDraw_now);
        initTitle("余额提现");

        loadingDialog = new LoadingDialog2(context, "获取银行卡信息中");

        bankCards = new ArrayList();

        // The full balance is shown here, and the "all" button copies this text into the amount
        // field.
        actualIncomeView.setText(balance);

        // Example: a balance of "0.50" hides the "all" button and disables submit with a message,
        // while "12.00" leaves both usable; a null or non-numeric balance throws here.
        if (Float.parseFloat(balance) < 1) {
            allButton.setVisibility(View.GONE);
            withdrawButton.setBackgroundResource(R.drawable.button_gray_);
            withdrawButton.setEnabled(false);
            withdrawButton.setText("提现金额需要大于1元");

        }

        //不能以0开头
        moneyInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(
                            CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Clears any input starting with "0" or "." (for example "0.5" or ".5"),
                        // so only amounts of 1 or more can be typed; the empty text set here does
                        // not match either rule, so the watcher does not clear it again.
                        if (s.toString().startsWith("0") || s.toString().startsWith(".")) {
                            moneyInput.setText("");
                        }
                    }
                });


        loadBankCards();
        View.OnClickListener listener = createClickListener();
        findViewById(R.id.btn_add_bank).setOnClickListener(listener);
        findViewById(R.id.btn_change_bank).setOnClickListener(listener);
        findViewById(R.id.btn_all).setOnClickListener(listener);
        findViewById(R.id.btn_withDraw_now).setOnClickListener(listener);
    }


    /**
     * On every successful load the first card becomes the selection, even if the user had picked
     * another one earlier.
     */
    private void loadBankCards() {

        ApiClient.getInstance().getApi()
                .getBankCardList(AccountManager.getToken())
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<ArrayList>(this) {
                    @Override
                    protected void onSuccess(ArrayList o) {
                        handleBankCards(o);

                    }


                    protected void handleBankCards(ArrayList bankCardModels) {
                        if (bankCardModels.size() > 0) {

                            changeBankLayout.setVisibility(View.VISIBLE);
                            addBankLayout.setVisibility(View.GONE);
                            bankCards.clear();
                            bankCards.addAll(bankCardModels);
                            // The adapter exists only after the dialog has been opened once; if it
                            // has not, the refreshed list is picked up when the dialog is built.
                            if (mBankAdapter != null) {
                                mBankAdapter.notifyDataSetChanged();
                            }


                            selectedBankCard = (BankCardModel) bankCards.get(0);
                            showSelectedBank();

                        } else {


                            // With no cards the add-card button replaces the change-card button,
                            // and selectedBankCard keeps whatever value it had before.
                            changeBankLayout.setVisibility(View.GONE);
                            addBankLayout.setVisibility(View.VISIBLE);

                        }


                    }


                });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the cards regardless of request code; both add-card entry points
        // use request code 34.
        switch (resultCode) {
            case RESULT_OK:

                loadBankCards();

                break;

        }
    }

    public View.OnClickListener createClickListener() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    //选择/增加银行卡
                    case R.id.btn_add_bank:
                        Intent intent = new Intent(context, AddBankInfoActivity.class);
                        startActivityForResult(intent, 34);
                        break;

                    //提示窗选择银行卡
                    case R.id.btn_change_bank:
                        showBankDialog();
                        break;
                    //全部提取
                    case R.id.btn_all:
                        // Fills in the whole available balance as the amount.
                        moneyInput.setText(actualIncomeView.getText().toString());
                        break;
                    //提交
                    case R.id.btn_withDraw_now:

                        // The amount is checked only for being non-blank; the text watcher is what
                        // keeps it from starting with "0" or ".".
                        if (selectedBankCard == null) {
                            ToastUtil.show("请选择银行卡");
                            return;
                        }

                        if (TextUtils.isEmpty(moneyInput.getText().toString().trim())) {
                            ToastUtil.show("请输入提现金额");
                            return;
                        }

                        withdraw();


                        break;

                }


            }

        };

        return listener;


    }

    private void withdraw() {

        // The amount is sent as the trimmed text exactly as typed.
        ApiClient.getInstance().getApi()
                .withdrawDeposit(AccountManager.getToken(), selectedBankCard.getId(), moneyInput.getText().toString().trim())
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<Boolean>(this, true) {
                    @Override
                    protected void onSuccess(Boolean o) {
                        handleWithdrawResult(o);
                    }


                    // The card details and amount go to the result screen, the server's Boolean is
                    // passed on as it is, and this screen closes.
                    protected void handleWithdrawResult(Boolean result) {
                        ResultDetailActivity.start(context, selectedBankCard.getName(), moneyInput.getText().toString().trim(), selectedBankCard.getCreditCardNumber(), result);
                        finish();

                    }


                });


    }

    private void showBankDialog() {
        if (mBankDialog == null) {
            mBankDialog = new AlertDialog.Builder(context, R.style.MyDialog).create();
            mBankDialog.setCanceledOnTouchOutside(false);
            // The dialog is shown before the custom content view is put on its window; the later
            // show call also reopens it on every tap after the first.
            mBankDialog.show();
            Window window = mBankDialog.getWindow();
            window.setContentView(R.layout.dialog_choise_bank);
            RecyclerView recyclerView = window.findViewById(R.id.recyclerView);

            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter is given the shared bankCards list, so it shows the same cards that
            // onBankSelected indexes by position.
            BankCardAdapter adapter = new BankCardAdapter(R.layout.item_bank, bankCards);
            mBankAdapter = adapter;
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> onBankSelected(adapter1, view, position));


            ImageView ivDismiss = window.findViewById(R.id.iv_dialog_dismiss);
            ivDismiss.setOnClickListener(v -> onDialogDismiss(v));
            LinearLayout btnAddBank = window.findViewById(R.id.btn_add_bank);
            btnAddBank.setOnClickListener(v -> onAddBankClick(v));

        }

        mBankDialog.show();
    }


    private void onAddBankClick(View view) {
        Intent intent = new Intent(context, AddBankInfoActivity.class);
        startActivityForResult(intent, 34);
        mBankDialog.dismiss();
    }

    private void onDialogDismiss(View view) {
        mBankDialog.dismiss();
    }

    private void onBankSelected(BaseQuickAdapter adapter1, View view, int position) {
        // The position indexes bankCards directly, which matches the adapter because both use the
        // same list.
        selectedBankCard = (BankCardModel) bankCards.get(position);

        showSelectedBank();

        mBankDialog.dismiss();
    }

    /**
     * Copies the selected card's name, number and logo into the header views; nothing changes when
     * no card is selected.
     */
    private void showSelectedBank() {
        if (selectedBankCard != null) {
            bankNameView.setText(selectedBankCard.getName());
            bankNumberView.setText(selectedBankCard.getCreditCardNumber());
            ImageLoader.load(this, selectedBankCard.getLogoTagUrl(), bankIconView);
        }
    }
}
