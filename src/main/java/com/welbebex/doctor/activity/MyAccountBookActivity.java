/*
 * Shows the signed-in user's account balance and links to withdrawal, income statistics, account
 * details and tax pages. The balance is fetched again on every resume and kept in accountMoney.
 * The withdraw action and the detail link both read its actual income, so neither does anything
 * until a fetch has succeeded.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.AccountMoneyModel;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

public class MyAccountBookActivity extends BaseActivity {
    TextView moneyView;

    /**
     * Holds the last successful balance response. It is null until the first fetch completes, and
     * the null checks in both click paths rely on that.
     */
    private AccountMoneyModel accountMoney;

    private void loadAccountMoney() {
        // Fetches the balance for the current user id. On success it both caches the model and
        // shows its actual income, so later taps pass on the same figure that is on screen.
        ApiClient.getInstance().getApiService().getAccountMoney(AccountManager.getUserId())
                .compose(RxSchedulers.ioToMain())
                .compose(this.bindToLifecycle())
                .subscribe(new ApiObserver<AccountMoneyModel>(this, true) {
                    @Override
                    protected void onSuccess(AccountMoneyModel resultObject) {
                        accountMoney = resultObject;
                        moneyView.setText(resultObject.getActualincome());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_book;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        moneyView = (TextView) findViewById(R.id.tv_money);
        setTitleWithRightText("我的账本", "提现", view -> {
            // A tap on the withdraw action before any balance has loaded is ignored, since the
            // next screen needs the income value.
            if (accountMoney != null) {
                WithDrawDepositActivity.start(mActivity, accountMoney.getActualincome());
            }
        });
        findViewById(R.id.income_statistics).setOnClickListener(this::onClick);
        findViewById(R.id.account_detail).setOnClickListener(this::onClick);
        findViewById(R.id.tax_administration).setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.income_statistics:
                startActivity(new Intent(mActivity, MyMoneyActivity.class));
                break;
            case R.id.account_detail:
                if (accountMoney != null) {
                    MyAccountDetailActivity.start(mActivity, accountMoney.getActualincome());
                }
                break;
            case R.id.tax_administration:
                startActivity(new Intent(mActivity, TaxAdministrationActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once in initView refreshes the figure each time this screen
        // comes back to the foreground.
        loadAccountMoney();
    }
}
