/*
 * Lets the doctor switch patient check-in on or off and open the grouping settings. initViews
 * loads the current setting from the server into the toggle. It wires the save title action to
 * send the toggle state and close on success. It also wires the grouping text to open
 * GroupingSetActivity.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.IsOpenReportModel;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.ToastUtil;

public class PatientReportSettingActivity extends BaseActivity {

    ToggleButton reportToggle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_report_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        reportToggle = (ToggleButton) findViewById(R.id.toggleButton_patient_report);
        setTitleWithAction("患者报到设置", "保存", this::onSaveClick);
        // The toggle keeps its layout state until this response arrives; a save made before then
        // sends that layout state.
        loadReportSetting();
        View.OnClickListener listener = createGroupingClickListener();
        findViewById(R.id.tv_grouping_set).setOnClickListener(listener);
    }

    /**
     * Builds one listener that dispatches on view id. Only tv_grouping_set is handled, and any
     * other view it is attached to does nothing.
     */
    public View.OnClickListener createGroupingClickListener(){
        View.OnClickListener onClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View view){
                switch (view.getId()){
                    case R.id.tv_grouping_set:
                        PatientReportSettingActivity.this.startActivity(new Intent(PatientReportSettingActivity.this.mActivity, GroupingSetActivity.class));
                        break;
                }
            }
        };

        return onClickListener;
    }



    private void onSaveClick(View v) {
        saveReportSetting();
    }

    private void loadReportSetting() {
        ApiClient.getInstance()
                .getApiService()
                .getPatientReportSetting(AccountManager.getDoctorId())
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((IsOpenReportModel) o);
                    }

                    protected void handleResult(IsOpenReportModel model) {
                        // A server value of 1 checks the toggle, and any other value leaves it
                        // unchecked.
                        reportToggle.setChecked(model.getIsPatientReport() == 1);
                    }
                });
    }

    private void saveReportSetting() {
        ApiClient.getInstance()
                .getApiService()
                .setPatientReport(AccountManager.getDoctorId(), reportToggle.isChecked() ? 1 : 0)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The screen closes only after the server confirms the save.
                        ToastUtil.showToast("设置成功");
                        PatientReportSettingActivity.this.finish();
                    }
                });
    }
}
