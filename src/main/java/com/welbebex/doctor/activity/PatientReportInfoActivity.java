/*
 * Shows the detail of one patient report, passed in by start as the serializable "info" extra
 * together with a "type". initViews reads type and report, so it relies on parseIntent having
 * filled them first. The accept and refuse buttons stay visible only when type is 2. The
 * health-record icon stays visible only when isPermit is exactly "T". Accept hands the report to
 * AcceptPatientReportActivity and closes this screen. Refuse calls the server and closes this
 * screen on success.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.PatientReportModel;
import com.welbebex.doctor.view.CircleImageView;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.DateUtils;
import util.ImageLoader;
import util.ToastUtil;

public class PatientReportInfoActivity extends BaseActivity {
    /**
     * Defaults to 0 when the extra is absent, which hides the button row.
     */
    private int type;
    private PatientReportModel report;

    CircleImageView headImage;

    TextView nameText;

    TextView sexText;

    TextView ageText;

    TextView hospitalText;

    TextView diseaseText;

    TextView dateText;

    TextView diseaseInfoText;

    LinearLayout buttonContainer;

    ImageView healthRecordImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_report_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        headImage = (CircleImageView) findViewById(R.id.civ_user_head);
        nameText = (TextView) findViewById(R.id.tv_user_name);
        sexText = (TextView) findViewById(R.id.tv_sex);
        ageText = (TextView) findViewById(R.id.tv_age);
        hospitalText = (TextView) findViewById(R.id.tv_hospital);
        diseaseText = (TextView) findViewById(R.id.tv_disease);
        dateText = (TextView) findViewById(R.id.tv_date);
        diseaseInfoText = (TextView) findViewById(R.id.tv_disease_info);
        buttonContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
        healthRecordImage = (ImageView) findViewById(R.id.iv_user_health_record);
        setTitleText(getString(R.string.patient_report_info));
        // Only type 2 keeps the accept/refuse row visible; 0, 1 or any other value hides it.
        if (type != 2) {
            buttonContainer.setVisibility(View.GONE);
        }
        // The comparison is exact and case-sensitive, so "t" or "TRUE" also hide the health-record
        // icon.
        if (!report.getIsPermit().equals("T")) {
            healthRecordImage.setVisibility(View.GONE);
        }
        ImageLoader.loadImage(this, report.getHead(), headImage);
        ageText.setText(report.getAge());
        // A sex of 0 shows the first label, and any other value, 1 or otherwise, shows the second.
        sexText.setText(report.getSex() == 0 ? "女" : "男");
        diseaseText.setText(report.getTags());
        // The treatment date is formatted with the pattern yyyy-MM-dd.
        dateText.setText(DateUtils.formatDate(report.getTreatDate(), "yyyy-MM-dd"));
        hospitalText.setText(report.getHspName());
        diseaseInfoText.setText(report.getDescription());
        // When the nickname is null or empty, the formatted mobile number is shown instead.
        nameText.setText(TextUtils.isEmpty(report.getNickname()) ? DateUtils.formatMobile(report.getUsrmobile()) : report.getNickname());
        // All three views share onClick, which tells them apart by view id.
        findViewById(R.id.btn_accept).setOnClickListener(this::onClick);
        findViewById(R.id.btn_refuse).setOnClickListener(this::onClick);
        findViewById(R.id.ll_patient_info).setOnClickListener(this::onClick);
    }

    /**
     * The report is passed as a serializable extra and the activity is started without a request
     * code, so nothing is returned to the caller.
     */
    public static void start(Activity activity, int type, PatientReportModel info) {
        Intent intent = new Intent(activity, PatientReportInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        type = intent.getIntExtra("type", 0);
        report = (PatientReportModel) intent.getSerializableExtra("info");
    }

    /**
     * Sends the doctor id with the report's user-info id. The screen closes only in onSuccess, so
     * after a failed call it stays open.
     */
    private void refuseReport() {
        ApiClient.getInstance()
                .getApiService()
                .refusePatientReport(AccountManager.getDoctorId(), report.getUserInfoId())
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(mActivity, true) {
                    @Override
                    protected void onSuccess(Object o) {
                        ToastUtil.showToast("已拒绝");
                        PatientReportInfoActivity.this.finish();
                    }
                });

    }

    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_accept:
                // The next screen receives the same report object, and this screen finishes at
                // once, without waiting for the accept to complete.
                AcceptPatientReportActivity.start(mActivity, report);
                finish();
                break;
            case R.id.btn_refuse:
                refuseReport();
                break;
            case R.id.ll_patient_info:
                // the permission flag is read but no page is opened here
                report.getIsPermit().equals("T");
                break;
        }
    }
}
