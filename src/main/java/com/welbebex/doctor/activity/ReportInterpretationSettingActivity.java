/*
 * Lets the doctor turn report interpretation on or off and set its price. The Launcher puts the
 * current state into the intent as "open" and "fee", readExtras copies them into fields, and
 * initView shows them in the toggle and the price box. The right title action calls saveSetting,
 * which sends the toggle state and price to the server and closes the screen on success.
 */
package com.welbebex.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.welbebex.doctor.R;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.ToastUtil;

public final class ReportInterpretationSettingActivity extends BaseActivity {
    /**
     * Shared launcher instance that other screens, such as the service settings list, use to open
     * this screen with the current values.
     */
    public static final Launcher launcher = new Launcher((DefaultConstructorMarker) null);
    private boolean open;
    private String fee;

    private static final void onDoneClick(ReportInterpretationSettingActivity reportInterpretationSettingActivity, View view) {
        Intrinsics.checkNotNullParameter(reportInterpretationSettingActivity, "this$0");
        reportInterpretationSettingActivity.saveSetting();
    }

    private final void saveSetting() {
        String price = ((EditText) findViewById(R.id.et_price)).getText().toString();
        // An empty price stops the save with a toast and sends no request; otherwise the text is
        // sent exactly as typed, with no numeric check here.
        if (price.length() == 0) {
            ToastUtil.show("请设置价格");
            return;
        }
        // The server receives the switch as an int: 1 when checked, 0 when not.
        int checked = ((ToggleButton) findViewById(R.id.toggleButton)).isChecked() ? 1 : 0;
        ApiClient.getInstance().getApiService().setReportInterpretation(AccountManager.getDoctorId(), checked, price).compose(RxSchedulers.applySchedulers()).compose(bindLifecycle()).subscribe(new ApiObserver(this, true) {
            @Override
            protected void onSuccess(Object result) {
                ToastUtil.show("设置成功");
                ReportInterpretationSettingActivity.this.finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_interpretation_setting;
    }

    @Override
    protected void readExtras(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.open = intent.getBooleanExtra("open", false);
        String stringExtra = intent.getStringExtra("fee");
        // Throws if the intent has no "fee" string, so this screen must be started with one, as
        // Launcher.start does.
        Intrinsics.checkNotNull(stringExtra);
        this.fee = stringExtra;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleWithRightText("报告解读设置", "完成", view -> onDoneClick(this, view));
        ((ToggleButton) findViewById(R.id.toggleButton)).setChecked(this.open);
        EditText editText = (EditText) findViewById(R.id.et_price);
        String currentFee = this.fee;
        // fee is set only by readExtras; if it is still null here, an uninitialized-property
        // exception is thrown instead of an empty box being shown.
        if (currentFee == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fee");
            currentFee = null;
        }
        editText.setText(currentFee);
    }

    public static final class Launcher {

        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(Context context, boolean open, String fee) {
            Intrinsics.checkNotNullParameter(context, "context");
            // A null fee is rejected before the intent is built, which keeps readExtras' own null
            // check from failing later.
            Intrinsics.checkNotNullParameter(fee, "fee");
            Intent intent = new Intent(context, ReportInterpretationSettingActivity.class);
            intent.putExtra("open", open);
            intent.putExtra("fee", fee);
            context.startActivity(intent);
        }
    }
}
