/*
 * Shows the doctor's service settings menu and opens the matching settings screen for each item.
 * Each time the screen resumes, loadSettings fetches the ServiceSettingModel for the current
 * doctor. The result reaches bindMenuClicks through showSettings, which attaches listeners that
 * capture that model. Most listeners turn the model's integer switch flags into booleans (1 is on,
 * anything else is off) and pass them with the stored fee to the target screen's launcher. In the
 * simple app version, the first child of the menu container is removed and the free-setting row
 * gets no listener.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.ServiceSettingModel;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import kotlin.jvm.internal.Intrinsics;

import util.AppConfig;

public final class ServiceSettingActivity extends BaseActivity {
    /**
     * Listeners are set again on every load and replace the earlier ones, so each click uses the
     * model from the latest response.
     */
    private final void bindMenuClicks(ServiceSettingModel serviceSettingModel) {
        // In the simple version, initView removes the first child of tv_parent, and this row is
        // given no listener.
        if (!AppConfig.isSimpleVersion()) {
            ((TextView) findViewById(R.id.tv_free_setting)).setOnClickListener(view -> onFreeSettingClick(this, serviceSettingModel, view));
        }
        ((TextView) findViewById(R.id.tv_online_setting)).setOnClickListener(view -> onOnlineSettingClick(this, serviceSettingModel, view));
        ((TextView) findViewById(R.id.tv_tcm_setting)).setOnClickListener(view -> onTcmSettingClick(this, serviceSettingModel, view));
        ((TextView) findViewById(R.id.tv_appointment_setting)).setOnClickListener(view -> onAppointmentSettingClick(this, serviceSettingModel, view));
        ((TextView) findViewById(R.id.tv_private_doctor)).setOnClickListener(view -> onPrivateDoctorClick(this, serviceSettingModel, view));
        ((TextView) findViewById(R.id.btn_report_interpretation)).setOnClickListener(view -> onReportInterpretationClick(this, serviceSettingModel, view));
    }

    private static final void onFreeSettingClick(ServiceSettingActivity serviceSettingActivity, ServiceSettingModel serviceSettingModel, View view) {
        Intrinsics.checkNotNullParameter(serviceSettingActivity, "this$0");
        Intrinsics.checkNotNullParameter(serviceSettingModel, "$response");
        FreeConsultSettingActivity.Companion companion = FreeConsultSettingActivity.Companion;
        Activity activity = serviceSettingActivity.act;
        Intrinsics.checkNotNullExpressionValue(activity, "act");
        // Passes the free-push value unchanged, without the == 1 conversion the other items use.
        companion.start(activity, serviceSettingModel.getIsFreePush());
    }

    private static final void onOnlineSettingClick(ServiceSettingActivity serviceSettingActivity, ServiceSettingModel serviceSettingModel, View view) {
        Intrinsics.checkNotNullParameter(serviceSettingActivity, "this$0");
        Intrinsics.checkNotNullParameter(serviceSettingModel, "$response");
        TextConsultSettingActivity.TextConsultSettingLauncher textConsultSettingLauncher = TextConsultSettingActivity.TextConsultSettingLauncher;
        Activity activity = serviceSettingActivity.act;
        Intrinsics.checkNotNullExpressionValue(activity, "act");
        String messagefee = serviceSettingModel.getMessagefee();
        Intrinsics.checkNotNullExpressionValue(messagefee, "response.messagefee");
        // The same TextConsultSettingActivity launcher serves this item and the TCM item. They
        // differ in the last argument, 0 here and 1 there, and only this item passes
        // getMessageTime().
        textConsultSettingLauncher.start(activity, serviceSettingModel.getIsmessage() == 1, messagefee, serviceSettingModel.getMessageTime(), 0);
    }

    private static final void onTcmSettingClick(ServiceSettingActivity serviceSettingActivity, ServiceSettingModel serviceSettingModel, View view) {
        Intrinsics.checkNotNullParameter(serviceSettingActivity, "this$0");
        Intrinsics.checkNotNullParameter(serviceSettingModel, "$response");
        TextConsultSettingActivity.TextConsultSettingLauncher textConsultSettingLauncher = TextConsultSettingActivity.TextConsultSettingLauncher;
        Activity activity = serviceSettingActivity.act;
        Intrinsics.checkNotNullExpressionValue(activity, "act");
        String chinDoctorfee = serviceSettingModel.getChinDoctorfee();
        Intrinsics.checkNotNullExpressionValue(chinDoctorfee, "response.chinDoctorfee");
        // An empty string is passed where the online item passes the message time.
        textConsultSettingLauncher.start(activity, serviceSettingModel.getIsChinDoctor() == 1, chinDoctorfee, "", 1);
    }

    private static final void onAppointmentSettingClick(ServiceSettingActivity serviceSettingActivity, ServiceSettingModel serviceSettingModel, View view) {
        Intrinsics.checkNotNullParameter(serviceSettingActivity, "this$0");
        Intrinsics.checkNotNullParameter(serviceSettingModel, "$response");
        // Passes the video settings, the record id, the video fee and the people count, with
        // isvideo == 1 as the on/off flag.
        AppointmentTimeSettingActivity.start(serviceSettingActivity.act, serviceSettingModel.getVideo(), serviceSettingModel.getNewId(), serviceSettingModel.getIsvideo() == 1, serviceSettingModel.getVideofee(), serviceSettingModel.getVideoPeopleNum());
    }

    private static final void onPrivateDoctorClick(ServiceSettingActivity serviceSettingActivity, ServiceSettingModel serviceSettingModel, View view) {
        Intrinsics.checkNotNullParameter(serviceSettingActivity, "this$0");
        Intrinsics.checkNotNullParameter(serviceSettingModel, "$response");
        PrivateDoctorSettingActivity.Launcher launcher = PrivateDoctorSettingActivity.launcher;
        Activity activity = serviceSettingActivity.act;
        Intrinsics.checkNotNullExpressionValue(activity, "act");
        String privateDoctorfee = serviceSettingModel.getPrivateDoctorfee();
        Intrinsics.checkNotNullExpressionValue(privateDoctorfee, "response.privateDoctorfee");
        // A response without this fee throws here, before the target screen is opened.
        launcher.start(activity, serviceSettingModel.getIsPrivateDoctor() == 1, privateDoctorfee);
    }

    private static final void onReportInterpretationClick(ServiceSettingActivity serviceSettingActivity, ServiceSettingModel serviceSettingModel, View view) {
        Intrinsics.checkNotNullParameter(serviceSettingActivity, "this$0");
        Intrinsics.checkNotNullParameter(serviceSettingModel, "$response");
        ReportInterpretationSettingActivity.Launcher launcher = ReportInterpretationSettingActivity.launcher;
        Activity activity = serviceSettingActivity.act;
        Intrinsics.checkNotNullExpressionValue(activity, "act");
        String unscrambleFee = serviceSettingModel.getUnscrambleFee();
        Intrinsics.checkNotNullExpressionValue(unscrambleFee, "response.unscrambleFee");
        // The fee is checked for null here, and ReportInterpretationSettingActivity's Launcher
        // rejects a null fee again before building the intent.
        launcher.start(activity, serviceSettingModel.getIsUnscramble() == 1, unscrambleFee);
    }

    /**
     * Static bridge the anonymous observer uses to reach the private bindMenuClicks.
     */
    public static final void showSettings(ServiceSettingActivity activity, ServiceSettingModel serviceSettingModel) {
        activity.bindMenuClicks(serviceSettingModel);
    }

    private final void loadSettings() {
        ApiClient.getInstance().getApiService().getServiceSetting(AccountManager.getDoctorId()).compose(RxSchedulers.applySchedulers()).compose(bindLifecycle()).subscribe(new ApiObserver(act, true) {
            @Override
            public void onSuccess(Object o) {
                handleResult((ServiceSettingModel) o);
            }

            protected void handleResult(ServiceSettingModel serviceSettingModel) {
                // A null response throws here, so bindMenuClicks and the click handlers always
                // receive a model.
                Intrinsics.checkNotNullParameter(serviceSettingModel, "response");
                showSettings(ServiceSettingActivity.this, serviceSettingModel);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.service_set));
        // This runs once per creation, while the listeners are bound later, after each load
        // completes.
        if (AppConfig.isSimpleVersion()) {
            ((LinearLayout) findViewById(R.id.tv_parent)).removeViewAt(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than initView refreshes the settings after returning from any
        // of the setting screens. The values passed on the next click then come from a fresh
        // fetch, not from the one made when the screen first opened.
        loadSettings();
    }
}
