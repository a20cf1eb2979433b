/*
 * Runs the settings screen for a signed-in user. initViews wires each row to a static handler that
 * receives the activity explicitly. Logout has two paths, chosen by a feature flag. One asks the
 * server first and clears local state only after it succeeds. The other clears local state at
 * once. Both end by relaunching the login screen in a fresh task. Cache clearing and contacting
 * support first show a confirmation dialog, sharing opens a one-key share panel, and the remaining
 * rows open other activities.
 */
package com.welbebex.doctor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.hyphenate.chat.EMClient;
import com.welbebex.doctor.R;

import util.AppConfig;
import util.CacheUtil;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import utils.ChoiceViewFactory;
import utils.FeatureFlags;
import utils.SessionHelper;
import util.ToastUtil;
import util.ViewUtil;

public final class SettingActivity extends BaseActivity {

  /**
   * Password change goes through RegisterActivity, with the integer 2 as its start argument.
   */
  private static final void onModifyPasswordClick(SettingActivity activity, View view) {
    RegisterActivity.start(activity.context, 2);
  }

  private static final void onHelpFeedbackClick(SettingActivity activity, View view) {
    activity.startActivity(new Intent(activity.context, MyFeedBackActivity.class));
  }

  private static final void onContactServiceClick(SettingActivity activity, View view) {
    activity.showContactDialog();
  }

  private static final void onShareAppClick(SettingActivity activity, View view) {
    activity.shareApp();
  }

  /**
   * Both branches end on the login screen. The flag only decides whether the server must accept
   * the logout before local account, chat and session state is dropped.
   */
  private static final void onLogoutClick(SettingActivity activity, View view) {
    // Either log out through the server first, or clear the local session right away
    if (FeatureFlags.requiresServerLogout()) {
      activity.logoutOnServer();
    } else {
      // Local state is cleared in this order (account, chat session, session helper) before the
      // login screen is started.
      AccountManager.clearUser();
      EMClient.getInstance().logout(true);
      SessionHelper.clear();
      // NEW_TASK combined with CLEAR_TASK removes every activity in the current task, this one
      // included, so Back cannot return to signed-in screens.
      activity.startActivity(new Intent(activity.context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
  }

  private static final void onCleanCacheClick(SettingActivity activity, View view) {
    activity.showCleanCacheDialog();
  }

  private static final void onPrivacyAgreementClick(SettingActivity activity, View view) {
    // The privacy URL is read from runtime settings at click time. The last argument is passed as
    // null.
    WebViewActivity.start(activity.context, AppConfig.settings.getPrivacyUrl(), activity.getString(R.string.privacy_agreement), null);
  }

  private static final void onLogoutRequestClick(SettingActivity activity, View view) {
    activity.startActivity(new Intent(activity.context, RequestLogoutActivity.class));
  }

  /**
   * Only a positive button is set, so dismissing the dialog any other way leaves the cache
   * untouched.
   */
  private final void showCleanCacheDialog() {
    new AlertDialog.Builder(this).setTitle(R.string.clean_cache).setMessage("确定清除缓存吗？").setPositiveButton(R.string.ensure, (dialog, which) -> onCleanCacheConfirm(dialog, which)).create().show();
  }

  /**
   * Static because it needs no activity state. It runs when confirm is tapped, calls
   * CacheUtil.clearAll, then shows a success toast.
   */
  private static final void onCleanCacheConfirm(DialogInterface dialog, int which) {
    CacheUtil.clearAll();
    ToastUtil.show("清除成功");
  }

  private final void showContactDialog() {
    // Captured so the dialog lambda can pass the activity to the static confirm handler.
    SettingActivity activity = this;
    new AlertDialog.Builder(this).setTitle(R.string.contact_tz).setMessage(AppConfig.settings.getContactText()).setPositiveButton(R.string.ensure, (dialog, which) -> onContactConfirm(activity, dialog, which)).create().show();
  }

  private static final void onContactConfirm(SettingActivity activity, DialogInterface dialog, int which) {
    // The dial number comes from the same settings object as the dialog text, so both follow the
    // current configuration.
    ChoiceViewFactory.instance.callPhone(activity, AppConfig.settings.getContactPhone());
  }

  /**
   * Configures single sign-on off during platform authorization. It uses the app name as the title
   * and the same download page as the title link, share URL and site URL.
   */
  private final void shareApp() {
    OnekeyShare oks = new OnekeyShare();
    oks.disableSSOWhenAuthorize();
    oks.setTitle(this.getResources().getString(R.string.app_name));
    oks.setTitleUrl("https://www.doctorapp.example/app/download.html");
    oks.setText("康禾助手,医生与患者之间的移动交流平台");
    oks.setImageUrl("https://cdn.doctorapp.example/ic_launcher.png");
    oks.setUrl("https://www.doctorapp.example/app/download.html");
    oks.setComment("康禾助手，康禾、禾福、禾健康");
    oks.setSite("康禾助手版");
    oks.setSiteUrl("https://www.doctorapp.example/app/download.html");
    // Uses the context field inherited from BaseActivity.
    oks.show(context);
  }

  // Logs out on the server, then clears the local session
  private final void logoutOnServer() {
    // The request is moved to the io scheduler and bound to this activity's lifecycle through
    // bindLifecycle. The observer receives the activity.
    ApiClient.getInstance().getApi().logout(AccountManager.getUserId()).compose(RxSchedulers.io()).compose(this.bindLifecycle()).subscribe(new ApiObserver<Boolean>(this) {
      @Override
      protected void onSuccess(Boolean result) {
        // Same local teardown as the flag-off branch of onLogoutClick, but run only after the
        // server reports success.
        AccountManager.clearUser();
        EMClient.getInstance().logout(true);
        SessionHelper.clear();
        Intent intent = new Intent(SettingActivity.this.context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        SettingActivity.this.startActivity(intent);
      }

      @Override
      protected void onError(String errMsg) {
        // On failure the user stays signed in, and only the loading dialog is dismissed.
        SettingActivity.this.loadingDialog.dismiss();
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_setting;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    this.setToolbarTitle(this.getString(R.string.setting));
    // The share row is only made visible here when the flag is on. Otherwise it keeps its layout
    // state, though its click listener is still attached below.
    if (FeatureFlags.isShareAppVisible()) {
      View shareView = this.findViewById(R.id.tv_share_app);
      ViewUtil.show(shareView);
    }

    // Single reference captured by every lambda below, since each handler is a static method
    // taking the activity.
    SettingActivity activity = this;
    ((TextView) findViewById(R.id.tv_modify_password)).setOnClickListener(view -> onModifyPasswordClick(activity, view));
    ((TextView) findViewById(R.id.tv_help_and_feedback)).setOnClickListener(view -> onHelpFeedbackClick(activity, view));
    ((TextView) findViewById(R.id.tv_contact_service)).setOnClickListener(view -> onContactServiceClick(activity, view));
    ((TextView) findViewById(R.id.tv_share_app)).setOnClickListener(view -> onShareAppClick(activity, view));
    ((Button) findViewById(R.id.btn_logout)).setOnClickListener(view -> onLogoutClick(activity, view));
    ((TextView) findViewById(R.id.tv_clean_cache)).setOnClickListener(view -> onCleanCacheClick(activity, view));
    ((TextView) findViewById(R.id.tv_privacy_agreement)).setOnClickListener(view -> onPrivacyAgreementClick(activity, view));
    ((LinearLayout) findViewById(R.id.ll_logout)).setOnClickListener(view -> onLogoutRequestClick(activity, view));
  }
}
