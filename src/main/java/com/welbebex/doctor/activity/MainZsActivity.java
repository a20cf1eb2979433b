/*
 * A two-tab variant of the main screen that holds the home fragment and the find fragment in one
 * container, switched by radio buttons with the same lazy add, then hide or show scheme. Unlike
 * the four-tab screen, it shows the home tab at once and fetches no profile, status or config.
 * Chat messages refresh the home tab, local new-order broadcasts set badges on it, and each new
 * intent is checked for a signed-in-elsewhere conflict and for notification data that opens
 * consult or report screens.
 */
package com.welbebex.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.NotifyData;
import com.welbebex.doctor.fragment.FindFragment;
import com.welbebex.doctor.fragment.HomePageZsFragment;

import java.util.List;

import account.AccountManager;

import util.NotifyTypeUtil;
import util.Logger;

public class MainZsActivity extends BaseActivity implements HomePageZsFragment.RefreshListener {
    RadioButton homeRadio;
    RadioButton docNetRadio;
    private HomePageZsFragment homePageZsFragment;
    private FindFragment findFragment;
    private FragmentManager fragmentManager;
    /**
     * 是否显示过异地登录弹窗
     */
    private boolean conflictDialogShown = false;

    public class JPushReceiver extends BroadcastReceiver {
        /**
         * Back-reference to the owning activity. It must be set before any broadcast arrives,
         * because onReceive reads jsonParser and the home fragment through it;
         * registerJPushReceiver sets it right after construction.
         */
        MainZsActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            String extra = intent.getStringExtra("extra");
            if (TextUtils.isEmpty(extra)) {
                return;
            }
            NotifyData notifyData = (NotifyData) activity.jsonParser.fromJson(extra, NotifyData.class);
            // Only the new-order action with parsed data and an existing home tab is handled; a
            // pharmacy-order code sets the pharmacy badge, a pay-consult code sets the new-order
            // badge, and anything else is ignored.
            if (notifyData != null && intent.getAction() != null && intent.getAction().equals("com.welbebex.doctor.RECEIVED_NEW_ORDER_ACTION") && activity.homePageZsFragment != null) {
                if (NotifyTypeUtil.isPharmacyOrder(notifyData.code)) {
                    activity.homePageZsFragment.showPharmacyOrderBadge();
                } else if (NotifyTypeUtil.isPayConsult(notifyData.code)) {
                    activity.homePageZsFragment.showNewOrderBadge();
                }
            }
        }
    }

    private JPushReceiver jPushReceiver;

    private void registerJPushReceiver() {
        jPushReceiver = new JPushReceiver();
        jPushReceiver.activity = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welbebex.doctor.RECEIVED_NEW_ORDER_ACTION");
        // Local registration limits it to broadcasts from inside the app; onDestroy unregisters
        // the same instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(jPushReceiver, filter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nulling the support fragments key keeps a recreated activity from restoring old tab
        // fragments next to the fresh ones showFragment adds while the fields are null.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_zs;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Here the conflict and notification checks run only from onNewIntent, while init shows
        // the home tab immediately.
        init();
        registerJPushReceiver();
    }

    @Override
    protected boolean isMainPage() {
        return true;
    }

    private void init() {
        homeRadio = (RadioButton) findViewById(R.id.rbt_home);
        docNetRadio = (RadioButton) findViewById(R.id.rbt_doc_net);
        fragmentManager = getSupportFragmentManager();
        showFragment(0);
    }

    public void rbtClick(View v) {
        // Home maps to index 0 and find to index 1; other ids do nothing.
        switch (v.getId()) {
            case R.id.rbt_home:
                showFragment(0);
                break;
            case R.id.rbt_doc_net:
                showFragment(1);
                break;
            default:
                break;
        }
    }

    private void showFragment(int idx) {
        // Hides both tabs, then adds the selected fragment on first use or shows the existing one,
        // so one tab is visible; commitAllowingStateLoss avoids an exception if the state was
        // already saved.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        switch (idx) {
            case 0:
                if (homePageZsFragment == null) {
                    homePageZsFragment = new HomePageZsFragment();
                    // Lets the home fragment call onRefresh, which acts on the current intent's
                    // notification extra.
                    homePageZsFragment.setListener(this);
                    transaction.add(R.id.main_frag_container, homePageZsFragment);
                } else {
                    transaction.show(homePageZsFragment);
                }
                break;
            case 1:
                if (findFragment == null) {
                    findFragment = new FindFragment();
                    transaction.add(R.id.main_frag_container, findFragment);
                } else {
                    transaction.show(findFragment);
                }
                break;
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (homePageZsFragment != null) {
            transaction.hide(homePageZsFragment);
        }
        if (findFragment != null) {
            transaction.hide(findFragment);
        }
    }

    /**
     * 处理通知消息
     */
    private void handleNotifyIntent() {
        // A pay-consult code opens PayConsultActivity and a patient-report code opens
        // PatientReportActivity; a missing extra or any other code does nothing.
        NotifyData notifyData = (NotifyData) getIntent().getSerializableExtra("data");
        if (notifyData != null) {
            if (NotifyTypeUtil.isPayConsult(notifyData.code)) {
                startActivity(new Intent(context, PayConsultActivity.class));
            } else if (NotifyTypeUtil.isPatientReport(notifyData.code)) {
                startActivity(new Intent(context, PatientReportActivity.class));
            }
        }
    }

    /**
     * Each message goes to the EaseUI notifier, then the home tab refreshes once for the whole
     * batch; the remaining callbacks do nothing.
     */
    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            Log.i("EaseNotifier", "MainActivity onMessageReceived");
            for (EMMessage message : messages) {
                EaseUI.getInstance().getNotifier().onNewMsg(message);
            }
            if (homePageZsFragment != null) {
                homePageZsFragment.refresh();
            }
        }

        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        public void onMessageRead(List<EMMessage> messages) {
        }

        public void onMessageDelivered(List<EMMessage> message) {
        }

        public void onMessageRecalled(List<EMMessage> messages) {
        }

        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public void onRefresh() {
        handleNotifyIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener lives from onResume to onStop, so messages received while stopped do not
        // refresh the home tab; the chat manager is used here without a null check.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(jPushReceiver);
    }

    private void showConflictDialog() {
        conflictDialogShown = true;
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("下线通知");
        alertDialog.setMessage("您的账号在别处登录");
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog, which) -> onConflictConfirmed(dialog, which));
        alertDialog.show();
    }

    private void onConflictConfirmed(DialogInterface dialog, int which) {
        conflictDialogShown = false;
        dialog.dismiss();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void clearLocalSession() {
        AccountManager.clearSession();
    }

    /**
     * 检查账号是否异地登陆
     */
    private void checkConflict() {
        // With the conflict extra true and no dialog up, the session is cleared and a
        // non-cancellable dialog shown; confirming it resets the flag, opens LoginActivity and
        // finishes this activity.
        if (getIntent().getBooleanExtra("conflict", false) && !conflictDialogShown) {
            clearLocalSession();
            showConflictDialog();
        }
    }

    private void checkOverlayPermission() {
        // The dialog appears only when notifications are disabled for the app.
        if (!NotifyTypeUtil.isNotificationEnabled(this)) {
            showNotificationPermissionDialog();
        }
    }

    /**
     * 请求允许消息通知栏弹框
     */
    private void showNotificationPermissionDialog() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("检测到您未开启通知栏权限,将会收不到新订单通知，是否开启?").setPositiveButton("去设置", (dialog, which) -> openNotificationSettings(dialog, which)).
                setNegativeButton("忽略", (dialog, which) -> dismissDialog(dialog, which)).create().show();
    }

    private void openNotificationSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // Opens the system details page for this app's package so the user can turn notifications
        // on.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 505 is the only result that triggers the notification check.
        if (requestCode == 505) {
            Logger.debug("MainActivity", "REQUEST_CODE_DRAW_OVERLAY");
            checkOverlayPermission();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("MainActivity", "onNewIntent");
        // Storing the new intent is needed because checkConflict and handleNotifyIntent read
        // getIntent().
        setIntent(intent);
        checkConflict();
        handleNotifyIntent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the launcher home screen and returning true consumes the key, so this
        // activity is not finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            // 设置intent的Action属性
            intent.setAction(Intent.ACTION_MAIN);
            // 设置intent的category属性
            intent.addCategory(Intent.CATEGORY_HOME);
            // 启动一个新的界面
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
