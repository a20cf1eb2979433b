/*
 * Lets the signed-in user permanently cancel their account. The button opens a confirmation
 * dialog, and choosing the positive button dismisses it and calls requestLogout. That method sends
 * the cancel request for the current user id. On success it finishes the activity stack, clears
 * the stored account and opens the login screen.
 */
package com.welbebex.doctor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.doctor.R;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import kotlin.jvm.internal.Intrinsics;

import util.ActivityStack;

public final class RequestLogoutActivity extends BaseActivity {
    private static final void onLogoutClick(RequestLogoutActivity requestLogoutActivity, View view) {
        Intrinsics.checkNotNullParameter(requestLogoutActivity, "this$0");
        requestLogoutActivity.showConfirmDialog();
    }

    private final void requestLogout() {
        // This request is sent only from onConfirmLogout, after the dialog has already been
        // dismissed.
        ApiClient.getInstance().getApiService().cancelAccount(AccountManager.getUserId()).compose(RxSchedulers.applySchedulers()).compose(bindLifecycle()).subscribe(new ApiObserver(act, true) {
            @Override
            protected void onSuccess(Object result) {
                // The stack is finished and the account cleared before LoginActivity is started,
                // so the login screen opens after the old account data is gone; this activity's
                // context is still used to start it.
                ActivityStack.finishAll();
                AccountManager.clear();
                RequestLogoutActivity.this.startActivity(new Intent(RequestLogoutActivity.this.act, LoginActivity.class));
            }
        });
    }

    private final void showConfirmDialog() {
        new AlertDialog.Builder(this).setTitle("重要提示").setMessage("确定执行注销操作吗？注销后不可恢复！").setPositiveButton("确定", (dialogInterface, which) -> onConfirmLogout(this, dialogInterface, which)).setNegativeButton("取消", (dialogInterface, which) -> onCancel(dialogInterface, which)).create().show();
    }

    private static final void onConfirmLogout(RequestLogoutActivity requestLogoutActivity, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(requestLogoutActivity, "this$0");
        dialogInterface.dismiss();
        requestLogoutActivity.requestLogout();
    }

    /**
     * Cancelling only closes the dialog and sends no request.
     */
    private static final void onCancel(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout_account;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("注销账户信息");
        ((Button) findViewById(R.id.btn_request_logout)).setOnClickListener(view -> onLogoutClick(this, view));
    }
}
