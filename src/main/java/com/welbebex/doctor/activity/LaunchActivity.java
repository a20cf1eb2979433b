/*
 * Launch screen routing: a first run waits for privacy consent, then the update check runs and
 * after a one-second delay the user is sent on by login state. A logged-in user whose chat session
 * is not active is checked through reportHxStatus with code 4; PushStatusCallback then either
 * opens the main screen or calls fetchLoginInfo, which gets a password and drives loginIm.
 * Hyphenate login results are posted back to the UI thread before any activity is started, and
 * each branch finishes this activity.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.internal.LinkedTreeMap;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.welbebex.doctor.R;
import com.welbebex.doctor.dialog.PrivacyDialog;
import com.welbebex.doctor.model.BaseModel;

import java.util.Map;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import account.AccountManager;
import storage.SpHelper;

import util.AppConfig;
import util.ChatHelper;
import util.Logger;
import util.ToastUtil;
import util.UpdateChecker;
import util.ViewUtil;

/**
 * 启动页
 */
public final class LaunchActivity extends BaseActivity {

    /**
     * Shared entry from initViews and onPrivacyAgreed, so both paths get the same update check and
     * delay; the delay is posted on the rl_launch view, so it needs the layout inflated.
     */
    private void startNextDelayed() {
        Logger.d("LaunchActivity", "startNextDelayed");
        UpdateChecker.check(this);
        ((FrameLayout) this.findViewById(R.id.rl_launch)).postDelayed(() -> {
            goNext(this);
        }, 1000L);
    }

    /**
     * Three outcomes: not logged in goes to LoginActivity; logged in with chat logged in goes to
     * MainZsActivity; logged in without chat starts a status query and keeps this activity open
     * until PushStatusCallback acts.
     */
    private static final void goNext(LaunchActivity this$0) {
        Intent intent;
        if (AccountManager.isLoggedIn()) {
            if (AccountManager.isImLoggedIn()) {
                intent = new Intent(this$0, MainZsActivity.class);
                this$0.startActivity(intent);
                this$0.finish();
            } else {
                this$0.reportHxStatus(AccountManager.getUsername(), 4, "检查环信状态");
            }
        } else {
            intent = new Intent(this$0, LoginActivity.class);
            this$0.startActivity(intent);
            this$0.finish();
        }
    }

    /**
     * Hyphenate login; onError and onSuccess both report status to the server (1 or 0) before
     * touching the UI.
     */
    private final void loginIm(final String username, String password) {
        Logger.i("LaunchActivity", "loginIM << 登录环信帐号 ：" + username);
        // Null or empty passwords are swapped for the literal so login is always called with a
        // non-empty value.
        String pwd = TextUtils.isEmpty(password) ? "DEFAULT_PASSWORD" : password;
        EMClient.getInstance().login(username, pwd, new EMCallBack() {
            // Runs on the UI thread; despite the error callback, a code of exactly 200 is treated
            // as going on to MainActivity, any other code only shows a toast and stays here.
            private static final void showLoginError(int code, LaunchActivity activity, String message) {
                if (code != 200) {
                    ToastUtil.show("登录聊天系统失败: " + message);
                } else {
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }

            }

            // Conversations and groups are loaded into the chat manager before MainActivity opens.
            private static final void onLoginSuccess(LaunchActivity activity) {
                Logger.d("LaunchActivity", "成功登录环信");
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().groupManager().loadAllGroups();
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }

            @Override
            public void onError(int code, final String message) {
                reportHxStatus(username, 1, message);
                // runOnUiThread is used so that the toast and startActivity run on the main
                // thread.
                runOnUiThread(() -> showLoginError(code, LaunchActivity.this, message));
            }

            @Override
            public void onSuccess() {
                reportHxStatus(username, 0, "成功登录环信");
                runOnUiThread(() -> onLoginSuccess(LaunchActivity.this));
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Gets the chat credentials for the user; its result is tied to this activity's lifecycle
     * through lifecycleProvider.
     */
    private final void fetchLoginInfo(final String username) {
        ApiClient.getInstance().getApi()
                .getLoginInfo(username).compose(RxSchedulers.io()).compose(lifecycleProvider())
                .subscribe(new ApiObserver(this) {
                    @Override
                    public void onNext(Object data) {
                        onModelReceived((BaseModel) data);
                    }

                    @Override
                    protected void onCodeError(String code) {
                    }

                    @Override
                    public void onModelReceived(BaseModel stringBaseModel) {
                        super.onModelReceived(stringBaseModel);
                        // A missing or non-OK code returns without navigating, so the user stays
                        // on the launch screen.
                        if (stringBaseModel.getCode() == null || !stringBaseModel.isCodeOk()) {
                            return;
                        }
                        // The password for loginIm is read from the model's errMsg field.
                        String password = stringBaseModel.getErrMsg();
                        LaunchActivity.this.loginIm(username, password);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        super.onFailure(msg);
                        // 取不到聊天账号时回到登录页重新登录
                        startActivity(new Intent(LaunchActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    protected void onSuccess(Object data) {

                    }
                });
    }

    /**
     * The choice is stored either way; declining stores false, so the dialog shows again next
     * launch, and closes the app screen.
     */
    private final void showPrivacyDialog() {
        PrivacyDialog privacyDialog = new PrivacyDialog();
        privacyDialog.setListener(new PrivacyDialog.ChoiceListener() {
            @Override
            public void onChoice(boolean choice) {
                SpHelper.put(LaunchActivity.this, "agreePrivacy", choice);
                if (choice) {
                    // Chat setup runs only after consent, matching the stored-consent path in
                    // initViews.
                    ChatHelper.INSTANCE.init(LaunchActivity.this);
                    onPrivacyAgreed(LaunchActivity.this);
                } else {
                    LaunchActivity.this.finish();
                }
            }
        });
        privacyDialog.show(this.getSupportFragmentManager(), "privacyDialog");
    }

    public static final void onPrivacyAgreed(LaunchActivity this$0) {
        this$0.startNextDelayed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initViews(Bundle bundle) {
        Logger.d("LaunchActivity", "initViews");
        if (AppConfig.isJxApp()) {
            View logo = this.findViewById(R.id.iv_jx_logo);
            ViewUtil.show(logo);
        }

        // Defaults to FALSE, so a first install always shows the privacy dialog.
        Boolean agreePrivacy = SpHelper.get(this, "agreePrivacy", Boolean.FALSE);
        if (agreePrivacy) {
            ChatHelper.INSTANCE.init(this);
            this.startNextDelayed();
        } else {
            this.showPrivacyDialog();
        }

    }

    /**
     * Unlike fetchLoginInfo, this request is not bound to the activity lifecycle; the callback
     * holds the activity reference instead.
     */
    public final void reportHxStatus(final String username, final int code, final String message) {
        ApiClient.getInstance().getApi()
                .reportPushStatus(username, code, message).compose(RxSchedulers.io())
                .subscribe(new PushStatusCallback(code, username, this));
    }

    /**
     * Left empty so back presses are ignored while the launch screen is routing.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Handles the status report reply; only code 4, the check sent by goNext, leads to navigation,
     * while codes 0 and 1 just log.
     */
    public static final class PushStatusCallback extends ApiObserver {
        final int code;
        final String username;
        final LaunchActivity activity;

        PushStatusCallback(final int code, final String username, final LaunchActivity activity) {
            super(null);
            this.code = code;
            this.username = username;
            this.activity = activity;
        }

        @Override
        public void onNext(Object data) {
            onModelReceived((BaseModel) data);
        }

        @Override
        protected void onCodeError(String code) {
            // A server code error during the code-4 check falls back to fetching credentials and
            // logging into chat.
            if (4 == this.code) {
                activity.fetchLoginInfo(AccountManager.getUsername());
            }
        }

        @Override
        public void onModelReceived(BaseModel stringBaseModel) {
            super.onModelReceived((BaseModel)stringBaseModel);
        }

        @Override
        protected void onSuccess(Object result) {
            Logger.d("LaunchActivity", "pushHxStatusReport << onSuccess << result = " + result);
            // Example: result {"alice":"offline"} for username alice calls fetchLoginInfo;
            // {"alice":"online"} opens MainActivity; a map without alice, or a non-map result,
            // also calls fetchLoginInfo.
            if (4 == code && result instanceof LinkedTreeMap) {
                Map statusMap = (Map) result;
                if (statusMap.containsKey(username)) {
                    if ("offline".equals(statusMap.get(username))) {
                        activity.fetchLoginInfo(AccountManager.getUsername());
                    } else {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    activity.fetchLoginInfo(AccountManager.getUsername());
                }
            } else if (4 == code) {
                activity.fetchLoginInfo(AccountManager.getUsername());
            }
        }
    }
}
