/*
 * Shows a patient's report and lets the doctor accept the patient into one of their patient
 * groups, with an optional remark. parseIntent reads the report that start put in the intent.
 * initView fills the header views from that report and requests the doctor's groups, preselecting
 * the first one. Tapping the group or tag row opens a picker, and onActivityResult writes the
 * picked value into group or nickName. Saving posts the doctor id, patient id, group id, nickName
 * and remark; on success it publishes a MessageEvent with code 2 and closes the screen.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.PatientGroup;
import com.welbebex.doctor.model.NameIdModel;
import com.welbebex.doctor.model.PatientGroupModel;
import com.welbebex.doctor.model.PatientReportModel;
import com.welbebex.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import account.AccountManager;

import network.ApiObserver;
import network.ApiClient;
import network.RxSchedulers;

import bus.EventPublisher;

import event.MessageEvent;

import util.DateUtils;
import util.ImageLoader;
import util.ToastUtil;

public class AcceptPatientReportActivity extends BaseActivity {

    private PatientReportModel report;
    /**
     * Raw list of PatientGroup entries from the last group load, handed unchanged to the group
     * picker.
     */
    private ArrayList groups;
    /**
     * Currently selected group; it stays null until loadGroups succeeds or the picker returns, and
     * acceptPatient refuses to send while it is null.
     */
    private PatientGroup group;

    TextView tagView;
    TextView groupView;
    TextView userNameView;
    TextView ageView;
    TextView sexView;
    EditText remarkEdit;
    CircleImageView headImage;

    /**
     * Sent as the nickName parameter. It starts as the report's tags, or an empty string when
     * those are null, and is replaced by the name chosen in the disease picker.
     */
    private String nickName;

    private void onSaveClick(View v) {
        acceptPatient();
    }

    private void acceptPatient() {
        if (group == null) {
            ToastUtil.show("请选择分组");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("docUserId", AccountManager.getUserId());
        params.put("patientUserInfoId", report.getUserInfoId());
        params.put("groupId", String.valueOf(group.usrSubgroupId));
        params.put("nickName", nickName);
        String reason = remarkEdit.getText().toString();
        // An empty remark is left out of the request entirely rather than sent as an empty string.
        if (!reason.isEmpty()) {
            params.put("remark", reason);
        }
        ApiClient.getInstance().getApiService().acceptPatient(params)
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Object>(context, true) {
                    @Override
                    protected void onSuccess(Object data) {
                        ToastUtil.show("已接受患者");
                        // The acceptance is broadcast through the shared publisher as a
                        // MessageEvent with code 2 before this screen closes.
                        EventPublisher.getInstance().publish(new MessageEvent(2));
                        finish();
                    }
                });
    }

    public static void start(Activity act, PatientReportModel report) {
        Intent intent = new Intent(act, AcceptPatientReportActivity.class);
        // The report travels as a Serializable extra under "info", which parseIntent casts back to
        // PatientReportModel.
        intent.putExtra("info", report);
        act.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accept_patient_report;
    }

    @Override
    protected void parseIntent(Intent intent) {
        report = (PatientReportModel) intent.getSerializableExtra("info");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tagView = findViewById(R.id.tv_tag);
        groupView = findViewById(R.id.tv_group);
        userNameView = findViewById(R.id.tv_user_name);
        ageView = findViewById(R.id.tv_age);
        sexView = findViewById(R.id.tv_sex);
        remarkEdit = findViewById(R.id.et_remark);
        headImage = findViewById(R.id.civ_user_head);
        setTitleWithRightText("接收患者", "保存", v -> onSaveClick(v));
        ImageLoader.load(this, report.getHead(), headImage);
        ageView.setText(report.getAge());
        // A sex code of 0 shows the female text; every other value shows the male text.
        sexView.setText(report.getSex() == 0 ? "女" : "男");
        tagView.setText(report.getTags());
        userNameView.setText(report.getUsrName());
        // When the user name is null or empty, the formatted mobile number is shown instead, and
        // this replaces whatever the line above set.
        userNameView.setText(TextUtils.isEmpty(report.getUsrName()) ? DateUtils.formatMobile(report.getUsrmobile())
                : report.getUsrName());
        loadGroups();
        nickName = report.getTags() == null ? "" : report.getTags();
        findViewById(R.id.tv_group).setOnClickListener(this::click);
        findViewById(R.id.tv_tag).setOnClickListener(this::click);
    }

    private void loadGroups() {
        ApiClient.getInstance().getApiService().getPatientGroups(AccountManager.getUserId())
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<PatientGroupModel>(this) {
                    @Override
                    protected void onSuccess(PatientGroupModel data) {
                        handleGroups(data);
                    }

                    protected void handleGroups(PatientGroupModel data) {
                        groups = data.getList();
                        // The first returned group becomes the default selection, so saving works
                        // without ever opening the picker.
                        group = (PatientGroup) groups.get(0);
                        groupView.setText(group.usrSubgroupname);
                    }
                });
    }

    public void click(View v) {
        if (v.getId() == R.id.tv_group) {
            // Request codes 77 and 88 tie each picker to its own branch in onActivityResult.
            GroupChoiceActivity.start(context, groups, 77);
        } else {
            ChoiceDiseaseActivity.start(context, 88);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any result other than RESULT_OK, leaves the current group and tag
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 77) {
                group = (PatientGroup) data.getSerializableExtra("choiceGroup");
                groupView.setText(group.usrSubgroupname);
            }
            if (requestCode == 88) {
                NameIdModel nameIdModel = (NameIdModel) data.getSerializableExtra("result");
                tagView.setText(nameIdModel.getName());
                nickName = nameIdModel.getName();
            }

        }
    }
}
