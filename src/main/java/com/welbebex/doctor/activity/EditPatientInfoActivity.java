/*
 * Shows one patient's details passed in by the caller and lets the doctor change the patient's tag
 * (disease), remark and group, then sends the changes to the server. Tag and group are picked in
 * child screens started with request codes 77 and 78, and the picks are kept in diseaseModel and
 * group until save. Saving starts up to two independent requests, one for tag and remark and one
 * for group, and counts them in pendingCount. Each success calls completeSave, and the screen
 * returns RESULT_OK and closes only when the count drops back to zero. If nothing differs from the
 * loaded values, no request is sent.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.PatientGroup;
import com.welbebex.doctor.model.NameIdModel;
import com.welbebex.doctor.model.PatientListModel;
import com.welbebex.doctor.view.CircleImageView;

import java.util.HashMap;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.ImageLoader;
import util.Logger;
import util.ToastUtil;

public class EditPatientInfoActivity extends BaseActivity {

    CircleImageView headView;
    TextView ageView;
    TextView nameView;
    TextView sexView;
    EditText remarkEdit;
    TextView tagView;
    TextView groupView;

    private int pendingCount = 0;
    /**
     * Read from the "info" extra in readIntentExtras; initViews dereferences it right away, so
     * callers must always supply that extra.
     */
    private PatientListModel.MyPatient patient;

    // Called after each successful save request; closes the screen once all pending requests are done
    private synchronized void completeSave() {
        pendingCount--;
        // Only successful responses reach this method, so the screen closes after every request
        // counted in saveChanges has succeeded; if one of them fails, the count stays above zero
        // and the screen stays open.
        if (pendingCount == 0) {
            ToastUtil.show("修改成功");
            // Hands back the launching intent, which still holds the "info" extra; the edited
            // values are not added to it, so the caller learns only that the save succeeded.
            setResult(RESULT_OK, getIntent());
            mActivity.finish();
        }
    }

    /**
     * The patient travels as a Serializable extra under "info", and the result comes back to the
     * caller under its own requestCode.
     */
    public static void start(Activity activity, PatientListModel.MyPatient patient, int requestCode) {
        Intent intent = new Intent(activity, EditPatientInfoActivity.class);
        intent.putExtra("info", patient);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_patient;
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        patient = (PatientListModel.MyPatient) getIntent().getSerializableExtra("info");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        headView = (CircleImageView) findViewById(R.id.civ_user_head);
        ageView = (TextView) findViewById(R.id.tv_age);
        nameView = (TextView) findViewById(R.id.tv_user_name);
        sexView = (TextView) findViewById(R.id.tv_sex);
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        tagView = (TextView) findViewById(R.id.tv_tag);
        groupView = (TextView) findViewById(R.id.tv_group);
        initTitleWithAction("修改患者资料", "保存", v -> onSave());

        ImageLoader.load(this, patient.getHead(), headView);
        ageView.setText(patient.getPersonalAge());
        tagView.setText(patient.getNickname());
        groupView.setText(patient.getName());
        nameView.setText(patient.getUsrPersonalFileName());
        remarkEdit.setText(patient.getRemark());
        sexView.setText(patient.getPersonalSex());

        // Both views share onClick, which tells them apart by view id.
        findViewById(R.id.tv_tag).setOnClickListener(this::onClick);
        findViewById(R.id.tv_group).setOnClickListener(this::onClick);
    }

    private NameIdModel diseaseModel;
    private PatientGroup group;

    private void onSave() {
        saveChanges();
    }

    private void saveChanges() {
        // Example: no tag picked, no group picked and remark text equal to the loaded remark, so a
        // toast is shown and no request is made.
        if (diseaseModel == null && group == null && remarkEdit.getText().toString().equals(patient.getRemark())) {
            ToastUtil.show("您没有做任何修改");
            return;
        }
        // Reset before counting; each branch below adds one for the request it starts, and
        // completeSave subtracts one per success.
        pendingCount = 0;
        // Tag and remark go in the same request, so a remark-only change still resends the current
        // tag.
        if (diseaseModel != null || !remarkEdit.getText().toString().equals(patient.getRemark())) {
            saveDiseaseInfo();
            Logger.log("EditPatientInfoActivity", "修改了疾病或标签");
            pendingCount++;
        }

        // A group change needs its own request, which makes two pending requests when the tag or
        // remark also changed.
        if (group != null) {
            saveGroup();
            Logger.log("EditPatientInfoActivity", "修改了分组信息");
            pendingCount++;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker keeps any earlier choice.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 77:
                // Storing the pick makes saveChanges see a change and makes saveDiseaseInfo send
                // this name.
                diseaseModel = (NameIdModel) data.getSerializableExtra("result");
                tagView.setText(diseaseModel.getName());
                break;
            case 78:
                group = (PatientGroup) data.getSerializableExtra("groupInfo");
                groupView.setText(group.usrSubgroupname);
                break;
        }
    }

    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_tag:
                ChoiceDiseaseActivity.start(mActivity, 77);
                break;
            case R.id.tv_group:
                intent = new Intent(mActivity, ListViewActivity.class);
                startActivityForResult(intent, 78);
                break;
        }
    }

    private void saveDiseaseInfo() {
        HashMap<String, String> params = new HashMap<>();
        // Without a new pick, the tag text currently shown (initially the loaded nickname) is
        // resent, so a remark-only save keeps the existing tag.
        if (diseaseModel != null)
            params.put("nickname", diseaseModel.getName());
        else
            params.put("nickname", tagView.getText().toString());
        // Server keys take patient ids as shown here: usrFriendshipDocId gets the patient's user
        // id and friendUsrUserId gets the friend user id.
        params.put("usrFriendshipDocId", patient.getUsrUserId());
        params.put("remark", remarkEdit.getText().toString());
        params.put("friendUsrUserId", patient.getFriendUsrUserId());

        ApiClient.getInstance().getService().modifyPatientInfo(params)
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object object) {
                        completeSave();
                    }
                });
    }

    private void saveGroup() {
        // Moves the patient into the chosen subgroup, keyed by the logged-in user's id and the
        // patient's friend user id.
        ApiClient.getInstance().getService().moveToGroup(AccountManager.getUserId(), group.usrSubgroupId, patient.getFriendUsrUserId())
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object object) {
                        completeSave();
                    }
                });
    }
}
