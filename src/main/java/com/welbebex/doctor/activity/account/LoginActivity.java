/*
 * Login screen that supplies its layout, does no view setup of its own, and reloads the account
 * state from AgreementHelper every time it comes back to the foreground.
 */
package com.welbebex.doctor.activity.account;

import android.os.Bundle;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.BaseActivity;

import account.AgreementHelper;

/**
 * 登录页面.
 */
public final class LoginActivity extends BaseActivity {
    private int accountState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        accountState = AgreementHelper.getAccountState();
    }
}
