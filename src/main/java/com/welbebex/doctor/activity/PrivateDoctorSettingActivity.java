/*
 * Edits the doctor's private-doctor service, which has an on/off switch and a price, and saves
 * both to the server. Launcher passes the current values as extras, and initView fills the switch
 * and the price field from them. The title-bar save button runs saveSettings, which requires the
 * agreement checkbox to be ticked before it sends anything and closes the screen once the server
 * call succeeds.
 */
package com.welbebex.doctor.activity;

import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.welbebex.doctor.R;

import network.ApiObserver;
import network.ApiClient;
import network.RxSchedulers;

import account.AccountManager;

import util.ToastUtil;

public final class PrivateDoctorSettingActivity extends BaseActivity {

    public static final Launcher launcher = new Launcher();

    private final void saveSettings() {
        // If the agreement box is unticked, a toast is shown and the method returns before any
        // request is made.
        if (!((CheckBox) findViewById(R.id.isCheck)).isChecked()) {
            ToastUtil.show("\u8bf7\u9605\u8bfb\u5e76\u540c\u610f\u79c1\u4eba\u533b\u751f\u534f\u8bae\u8bf4\u660e\u4e66");
            return;
        }

        // The price is sent as raw text and is not parsed or checked here, so an empty field sends
        // an empty string.
        String price = ((EditText) findViewById(R.id.et_price)).getText().toString();
        // The server takes the switch as an int: 1 when on, 0 when off.
        int isOpen;
        if(((ToggleButton)this.findViewById(R.id.toggleButton_isOpen)).isChecked()) {
            isOpen = 1;
        } else {
            isOpen = 0;
        }

        ApiClient.getInstance().getService()
                .savePrivateDoctorSetting(AccountManager.getUserInfoId(), isOpen, price)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(mActivity, true) {
                    @Override
                    protected void onSuccess(Object result) {
                        ToastUtil.show("设置已保存");
                        // finish is called only on success, so on any other outcome the screen
                        // stays open with the user's input.
                        finish();
                    }
                });
    }

    private static final void onSaveClick(final PrivateDoctorSettingActivity this$0, View it) {
        this$0.saveSettings();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_doctor_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleWithRight(" \u79c1\u4eba\u533b\u751f\u8bbe\u7f6e", "\u4fdd\u5b58",
                view -> onSaveClick(this, view)
        );
        // A missing extra leaves the switch off.
        boolean isOpen = getIntent().getBooleanExtra("isOpen", false);
        String price = getIntent().getStringExtra("price");
        ((ToggleButton) findViewById(R.id.toggleButton_isOpen)).setChecked(isOpen);
        // A null or whitespace-only price leaves the field as the layout defines it.
        if (price != null && !StringsKt.isBlank(price))
            ((EditText) findViewById(R.id.et_price)).setText(price.toString());
    }


    public static final class Launcher {
        private Launcher() {
        }

        public final void start(final Activity activity, boolean isOpen, String price) {
            Intent intent = new Intent(activity, PrivateDoctorSettingActivity.class);
            // These extra keys must match the ones initView reads.
            intent.putExtra("isOpen", isOpen);
            intent.putExtra("price", price);
            activity.startActivity(intent);
        }
    }
}
