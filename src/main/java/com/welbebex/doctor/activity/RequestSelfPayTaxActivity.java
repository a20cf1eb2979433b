/*
 * Lets a doctor apply to pay their own tax. start passes the tax amount and the previous month's
 * total income, then waits for a result under request code 100. initView shows the tax and wires
 * the button, which opens a confirmation dialog filled from string templates. The dialog's confirm
 * button sends the request, and on success the screen returns RESULT_OK and closes.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbebex.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.ToastUtil;

public class RequestSelfPayTaxActivity extends BaseActivity {
    TextView payTaxView;
    private float taxMoney;
    private float lastMonthAllIncome;
    private AlertDialog taxDialog;

    public static void start(Activity activity, float tax, float lastMonthAllIncome) {
        Intent intent = new Intent(activity, RequestSelfPayTaxActivity.class);
        intent.putExtra("taxMoney", tax);
        intent.putExtra("lastMonthAllIncome", lastMonthAllIncome);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Returns the month before the current one as the year plus a one-based month. Because MONTH
     * counts from zero and add rolls the year back, running in January yields the previous year
     * with month 12.
     */
    private String getCurrentMonth() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, -1);
        return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
    }

    private void onDialogConfirm(View view) {
        taxDialog.dismiss();
        submitRequest();
    }

    /**
     * The caller can tell a successful application from a back press by RESULT_OK, since finishing
     * any other way leaves the default cancelled result.
     */
    private void submitRequest() {
        ApiClient.getInstance().getApiService().requestSelfPayTax(AccountManager.getDoctorId()).compose(RxSchedulers.applySchedulers()).compose(bindLifecycle()).subscribe(new ApiObserver(act, true) {
            @Override
            protected void onSuccess(Object data) {
                ToastUtil.show("申请成功");
                RequestSelfPayTaxActivity.this.setResult(Activity.RESULT_OK);
                RequestSelfPayTaxActivity.this.finish();
            }
        });
    }

    private void showTaxDialog() {
        // The dialog and its texts are built once and cached, and later calls only show it again.
        // The texts, including today's date, therefore keep the values from the first opening.
        if (taxDialog == null) {
            taxDialog = new AlertDialog.Builder(act).create();
            View view = LayoutInflater.from(act).inflate(R.layout.dialog_request_self_tax, null);

            TextView tv1 = view.findViewById(R.id.tv1);
            TextView tv2 = view.findViewById(R.id.tv2);
            TextView tv3 = view.findViewById(R.id.tv3);
            TextView tv4 = view.findViewById(R.id.tv4);
            TextView tv5 = view.findViewById(R.id.tv5);
            Button button = view.findViewById(R.id.btn_ensure);

            String account = AccountManager.getUserInfo().getName();

            tv1.setText(String.format(getResources().getString(R.string.dialog_request_tax1), account));
            tv2.setText(String.format(getResources().getString(R.string.dialog_request_tax2), getCurrentMonth(), lastMonthAllIncome, taxMoney));
            tv3.setText(String.format(getResources().getString(R.string.dialog_request_tax3), taxMoney));
            tv4.setText(String.format(getResources().getString(R.string.dialog_request_tax4), account));
            tv5.setText(String.format(getResources().getString(R.string.dialog_request_tax5), new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(System.currentTimeMillis())));


            button.setOnClickListener(this::onDialogConfirm);

            // show comes before setContentView because AlertDialog installs its own layout when it
            // is first created during show, and that layout would replace any view set earlier.
            taxDialog.show();
            taxDialog.setContentView(view);
        } else {
            taxDialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reqeust_self_pay_tax;
    }

    @Override
    protected void readExtras(Intent intent) {
        // Missing extras default to 0, so the screen shows a zero tax rather than failing.
        taxMoney = intent.getFloatExtra("taxMoney", 0f);
        lastMonthAllIncome = intent.getFloatExtra("lastMonthAllIncome", 0f);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        payTaxView = findViewById(R.id.tv_pay_tax);
        setTitleText("申请自行缴税");
        // String.valueOf on a float always prints at least one decimal: 100f shows as "100.0" and
        // 12.5f as "12.5".
        payTaxView.setText(String.valueOf(taxMoney));

        View.OnClickListener clickListener = createClickListener();
        findViewById(R.id.btn_request_self_pay_tax).setOnClickListener(clickListener);
    }

    public View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id check would let several views share this listener, but only this button
                // is given it here.
                if (v.getId() == R.id.btn_request_self_pay_tax) {
                    openTaxDialog(RequestSelfPayTaxActivity.this);
                }
            }
        };
    }

    static void openTaxDialog(RequestSelfPayTaxActivity activity) {
        activity.showTaxDialog();
    }
}
