/*
 * Hosts the doctor's main screen: a bottom row of radio buttons switches among four tab fragments
 * that share one container, each created lazily and afterwards only hidden or shown. On start it
 * pulls the doctor's profile, online status and configuration from the API into AccountManager,
 * and the home tab is first shown only once the profile arrives. Chat messages from the Hyphenate
 * client and local new-order broadcasts reach the home fragment as refreshes and badges. Intent
 * extras drive two flows: a forced-logout dialog when the account is signed in elsewhere, and
 * opening consult or report screens from a tapped notification, both rechecked whenever a new
 * intent arrives.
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

import com.heytap.msp.push.HeytapPushManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.NotifyData;
import com.welbebex.doctor.fragment.DoctorCenterFragment;
import com.welbebex.doctor.fragment.FindFragment;
import com.welbebex.doctor.fragment.HomePageZsFragment;
import com.welbebex.doctor.fragment.PatientFragment;
import com.welbebex.doctor.model.DoctorConfig;
import com.welbebex.doctor.model.DoctorInfoDetailModel;

import com.welbebex.doctor.fragment.DoctorCenterListener;

import java.util.List;

import account.AccountManager;

import network.ApiObserver;
import network.ApiClient;
import network.RxSchedulers;

import util.NotifyTypeUtil;
import util.PushManager;
import util.UpdateChecker;
import util.Logger;

public class MainActivity extends BaseActivity implements HomePageZsFragment.RefreshListener {
    RadioButton homeRadio;
    RadioButton patientRadio;
    RadioButton docNetRadio;
    RadioButton userCenterRadio;
    /**
     * Each tab fragment field stays null until its tab is first selected; showFragment creates and
     * adds it once, and hideAllFragments skips the null ones.
     */
    private HomePageZsFragment homePageFragment;
    private PatientFragment patientFragment;
    private FindFragment findFragment;
    private DoctorCenterFragment doctorCenterFragment;
    private FragmentManager fragmentManager;
    /**
     * 是否显示过异地登录弹窗
     */
    private boolean conflictDialogShown = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writing null under the key the support FragmentActivity uses for saved fragments means a
        // recreated activity does not restore the old tab fragments; since the fields start null
        // again, restored copies would otherwise sit in the container beside the new ones
        // showFragment adds.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // init looks up the tab buttons and starts the profile request, and the home tab appears
        // only when that request succeeds, so nothing is shown in the container until then.
        init();
        checkConflict();
        registerJPushReceiver();
        fetchOnlineStatus();
        fetchDoctorConfig();
        requestNotificationPermission();
        PushManager.getInstance().init(this);
        // The update dialog is shown only when a cached update model exists, has a download, and
        // its isNew() returns false; with no cached model nothing happens.
        if (UpdateChecker.updateModel != null && UpdateChecker.updateModel.getDownload() != null) {
            if (!UpdateChecker.updateModel.isNew()) {
                new UpdateChecker(context).showUpdateDialog();
            }
        }
    }

    @Override
    protected boolean isMainPage() {
        return true;
    }

    private void init() {
        homeRadio = (RadioButton) findViewById(R.id.rbt_home);
        patientRadio = (RadioButton) findViewById(R.id.rbt_patient);
        docNetRadio = (RadioButton) findViewById(R.id.rbt_doc_net);
        userCenterRadio = (RadioButton) findViewById(R.id.rbt_user_center);
        fragmentManager = getSupportFragmentManager();
        fetchDoctorInfo();
        // When the free_hint extra is true, FreeConsultActivity opens on top at once; a missing
        // extra counts as false.
        if (getIntent().getBooleanExtra("free_hint", false)) {
            startActivity(new Intent(context, FreeConsultActivity.class));
        }
    }

    public void rbtClick(View v) {
        // Maps each tab button id to its index in showFragment: home 0, patient 1, find 2, doctor
        // center 3; any other id is ignored.
        switch (v.getId()) {
            case R.id.rbt_home:
                showFragment(0);
                break;
            case R.id.rbt_patient:
                showFragment(1);
                break;
            case R.id.rbt_doc_net:
                showFragment(2);
                break;
            case R.id.rbt_user_center:
                showFragment(3);
                break;
            default:
                break;
        }
    }

    private void showFragment(int idx) {
        // Every switch first hides all existing tabs, then adds the chosen one on first use or
        // shows it again, so one tab is visible. For example, tapping the patient tab twice adds
        // PatientFragment the first time and only shows it the second. An unknown index leaves
        // every tab hidden.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        switch (idx) {
            case 0:
                if (homePageFragment == null) {
                    homePageFragment = new HomePageZsFragment();
                    // The home fragment reports back through onRefresh, which acts on the
                    // notification extra of the current intent.
                    homePageFragment.setListener(this);
                    transaction.add(R.id.main_frag_container, homePageFragment);
                } else {
                    transaction.show(homePageFragment);
                }
                break;
            case 1:
                if (patientFragment == null) {
                    patientFragment = new PatientFragment();
                    transaction.add(R.id.main_frag_container, patientFragment);
                } else {
                    transaction.show(patientFragment);
                }
                break;
            case 2:
                if (findFragment == null) {
                    findFragment = new FindFragment();
                    transaction.add(R.id.main_frag_container, findFragment);
                } else {
                    transaction.show(findFragment);
                }
                break;
            case 3:
                if (doctorCenterFragment == null) {
                    doctorCenterFragment = new DoctorCenterFragment();
                    doctorCenterFragment.setListener(new DoctorCenterListener(this));
                    transaction.add(R.id.main_frag_container, doctorCenterFragment);
                } else {
                    transaction.show(doctorCenterFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets this run from asynchronous callbacks such as the profile
        // response even after the activity state has been saved, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (homePageFragment != null) {
            transaction.hide(homePageFragment);
        }
        if (doctorCenterFragment != null) {
            transaction.hide(doctorCenterFragment);
        }
        if (patientFragment != null) {
            transaction.hide(patientFragment);
        }
        if (findFragment != null) {
            transaction.hide(findFragment);
        }
    }

    private void fetchOnlineStatus() {
        // Stores the server's online flag for the current token in AccountManager; the request is
        // bound to the activity's lifecycle and its result is delivered on the main thread.
        ApiClient.getInstance().getApi().getOnlineStatus(AccountManager.getToken()).compose(RxSchedulers.ioToMain()).compose(bindToLifecycle()).subscribe(new ApiObserver(this) {
            @Override
            protected void onSuccess(Object t) {
                handleResult((Boolean) t);
            }

            protected void handleResult(Boolean result) {
                AccountManager.setOnlineStatus(result);
            }
        });
    }

    private void fetchDoctorConfig() {
        // Copies the refund, receipt and CA-sign settings from the returned DoctorConfig into
        // AccountManager.
        ApiClient.getInstance().getApi().getDoctorConfig(AccountManager.getToken()).compose(RxSchedulers.ioToMain()).compose(bindToLifecycle()).subscribe(new ApiObserver(this) {
            @Override
            protected void onSuccess(Object t) {
                handleResult((DoctorConfig) t);
            }

            protected void handleResult(DoctorConfig result) {
                AccountManager.setRefundSet(result.getRefundSet());
                AccountManager.setReceiptAndCaSign(result.getReceiptSet(), result.getCaSignSet());
            }
        });
    }

    private void fetchDoctorInfo() {
        // On success it sets the push nickname to the doctor's name, saves the profile, and only
        // then shows the home tab; if the request fails, no tab is shown until the user taps one.
        ApiClient.getInstance().getApi().getDoctorInfo(AccountManager.getToken()).compose(RxSchedulers.ioToMain()).compose(bindToLifecycle()).subscribe(new ApiObserver(context, true) {
            @Override
            protected void onSuccess(Object t) {
                handleResult((DoctorInfoDetailModel) t);
            }

            protected void handleResult(DoctorInfoDetailModel result) {
                updatePushNickname(result.getName());
                AccountManager.saveDoctorInfo(result);
                showFragment(0);
            }
        });
    }

    /**
     * Sends the name to the Hyphenate push service asynchronously; success and error are only
     * logged, so a failure does not affect the screen.
     */
    private void updatePushNickname(String name) {
        //更新推送昵称
        EMClient.getInstance().pushManager().asyncUpdatePushNickname(name, new EMCallBack() {
            @Override
            public void onSuccess() {
                Logger.debug("MainActivity", "setEMPushNickName onSuccess");
            }

            @Override
            public void onError(int code, String error) {
                Logger.debug("MainActivity", "setEMPushNickName onError:" + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * 处理通知消息
     */
    private void handleNotifyIntent() {
        // Reads the NotifyData stored under "data"; a pay-consult code opens PayConsultActivity, a
        // patient-report code opens PatientReportActivity, and any other code or a missing extra
        // does nothing.
        NotifyData notifyData = (NotifyData) getIntent().getSerializableExtra("data");
        if (notifyData != null) {
            if (NotifyTypeUtil.isPayConsult(notifyData.code)) {
                startActivity(new Intent(context, PayConsultActivity.class));
            } else if (NotifyTypeUtil.isPatientReport(notifyData.code)) {
                startActivity(new Intent(context, PatientReportActivity.class));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chat listener is attached while the activity is resumed and removed in onStop, so
        // messages that arrive while the screen is stopped do not refresh the home tab.
        if (EMClient.getInstance() != null && EMClient.getInstance().chatManager()!=null)
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onStop() {
        if (EMClient.getInstance() != null && EMClient.getInstance().chatManager()!=null)
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onStop();
    }

    /**
     * Forwards every received chat message to the EaseUI notifier, then refreshes the home tab
     * once for the batch if it exists; the other callbacks are left empty.
     */
    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            Log.i("EaseNotifier", "MainActivity onMessageReceived");
            for (EMMessage message : messages) {
                EaseUI.getInstance().getNotifier().onNewMsg(message);
            }
            if (homePageFragment!=null){
                homePageFragment.refresh();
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
        // Called by HomePageZsFragment through RefreshListener; with onNewIntent it is one of the
        // two places where the notification extra is acted on.
        handleNotifyIntent();
    }

    /**
     * As an inner class it reads the activity's jsonParser and homePageFragment directly. It
     * parses the JSON in the "extra" string into NotifyData and, only for the new-order action and
     * once the home tab exists, badges pharmacy orders or paid consults; empty extras and other
     * codes are dropped.
     */
    public class JPushReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String extra = intent.getStringExtra("extra");
            if (TextUtils.isEmpty(extra)) {
                return;
            }
            NotifyData notifyData = (NotifyData) jsonParser.fromJson(extra, NotifyData.class);
            if (notifyData != null && intent.getAction() != null && intent.getAction().equals(APP_RECEIVED_NEW_ORDER_ACTION) && homePageFragment != null) {
                if (NotifyTypeUtil.isPharmacyOrder(notifyData.code)) {
                    homePageFragment.showPharmacyOrderBadge();
                } else if (NotifyTypeUtil.isPayConsult(notifyData.code)) {
                    homePageFragment.showNewOrderBadge();
                }
            }
        }
    }

    private JPushReceiver jPushReceiver;

    /**
     * Shared by the intent filter and the check in JPushReceiver, so both match on this same
     * string.
     */
    private static final String APP_RECEIVED_NEW_ORDER_ACTION = "com.welbebex.doctor.RECEIVED_NEW_ORDER_ACTION";

    private void registerJPushReceiver() {
        jPushReceiver = new JPushReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(APP_RECEIVED_NEW_ORDER_ACTION);
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app's
        // process reach it; onDestroy unregisters the same instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(jPushReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(jPushReceiver);
    }

    /**
     * 检查账号是否异地登陆
     */
    private void checkConflict() {
        // Runs at start and on every new intent. When the conflict extra is true and no dialog is
        // up, the local session is cleared before the dialog is shown, and the flag keeps a second
        // dialog from stacking on top.
        if (getIntent().getBooleanExtra("conflict", false) && !conflictDialogShown) {
            clearLocalSession();
            showConflictDialog();
        }
    }

    private void showConflictDialog() {
        conflictDialogShown = true;
        // The dialog cannot be cancelled, so confirming is the only way out: it resets the flag,
        // opens LoginActivity and finishes this activity.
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

    private void checkOverlayPermission() {
        // Offers the settings dialog only when notifications are off; otherwise nothing is shown.
        if (!NotifyTypeUtil.isNotificationEnabled(this)) {
            showNotificationPermissionDialog();
        }
    }

    /**
     * 请求允许消息通知栏弹框
     */
    private void showNotificationPermissionDialog() {
        // The positive button opens this app's details page in system settings; the negative one
        // only dismisses the dialog.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("检测到您未开启通知栏权限,将会收不到新订单通知，是否开启?").setPositiveButton("去设置", (dialog, which) -> openNotificationSettings(dialog, which)).
                setNegativeButton("忽略", (dialog, which) -> dismissDialog(dialog, which)).create().show();
    }

    private void openNotificationSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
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
        // Only request code 505 triggers the notification check; any other result is handled by
        // the superclass alone.
        if (requestCode == 505) {
            Logger.debug("MainActivity", "REQUEST_CODE_DRAW_OVERLAY");
            checkOverlayPermission();
        }
    }

    /**
     * 请求通知权限
     */
    private void requestNotificationPermission() {
        // Asks for notification permission through the HeytapPushManager push SDK.
        HeytapPushManager.requestNotificationPermission();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("MainActivity", "onNewIntent");
        // setIntent replaces the stored intent so that checkConflict and handleNotifyIntent, which
        // read getIntent(), see the new extras instead of those of the launch intent.
        setIntent(intent);
        checkConflict();
        handleNotifyIntent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the launcher home screen instead of finishing, and returning true stops the
        // default handling, so this activity stays alive in its task.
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
