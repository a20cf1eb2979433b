/*
 * Shows a form that creates a new patient group or edits an existing one, depending on the "type"
 * extra. start packs the type, the group and a request code. parseIntent reads the type and, in
 * edit mode only, the PatientGroup. initViews fills the form from that group when editing and
 * wires the save title action to submit. submit copies the inputs into the remark and groupName
 * fields, rejects an empty name, then calls createGroup or updateGroup. Both build a parameter
 * map, and on success they return RESULT_OK with the launching intent and close the activity.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.PatientGroup;

import java.util.HashMap;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.Logger;
import util.ToastUtil;

public class NewGroupActivity extends com.welbebex.doctor.activity.BaseActivity {
    /**
     * Holds TYPE_CREATE or TYPE_EDIT as read by parseIntent. It chooses both the title in
     * initViews and the request sent by submit.
     */
    private int groupType;
    /**
     * Read from the intent only when groupType is TYPE_EDIT, and left null otherwise. Only the
     * edit paths, initViews' edit branch and updateGroup, use it.
     */
    private PatientGroup groupInfo;

    ToggleButton topToggle;
    ToggleButton defaultToggle;
    EditText remarkInput;

    /**
     * Filled by submit just before createGroup or updateGroup runs. Those methods read this field
     * and groupName rather than the inputs, so submit must run first.
     */
    private String remark;
    EditText groupNameInput;
    private String groupName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_group;
    }

    @Override
    protected void parseIntent(Intent intent) {
        // When the extra is absent the activity starts in create mode.
        groupType = intent.getIntExtra("type", TYPE_CREATE);
        if (groupType == TYPE_EDIT) {
            groupInfo = (PatientGroup) intent.getSerializableExtra("groupInfo");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        topToggle = (ToggleButton) findViewById(R.id.toggleButton_top);
        defaultToggle = (ToggleButton) findViewById(R.id.toggleButton_default);
        remarkInput = (EditText) findViewById(R.id.et_remark);
        groupNameInput = (EditText) findViewById(R.id.et_group_name);
        String title;
        if (groupType == TYPE_EDIT) {
            title = getResources().getString(R.string.grouping_detail);
            groupNameInput.setText(groupInfo.usrSubgroupname);
            Logger.log("NewGroupActivity", "groupInfo.isDefault = " + groupInfo.isDefault);
            Logger.log("NewGroupActivity", "groupInfo.isTop = " + groupInfo.istop);
            // The flags are ints where 1 means on. Any other value, for example 0, leaves the
            // toggle unchecked.
            defaultToggle.setChecked(groupInfo.isDefault == 1);
            topToggle.setChecked(groupInfo.istop == 1);
            remarkInput.setText(groupInfo.remark);
        } else {
            title = getResources().getString(R.string.create_group);
        }
        // The action label is saving, and every tap goes through submit.
        setTitleWithAction(title, "保存", this::onSaveClick);
    }

    private void onSaveClick(View view) {
        submit();
    }

    private void submit() {
        remark = remarkInput.getText().toString();
        groupName = groupNameInput.getText().toString();
        // TextUtils.isEmpty is true only for null or a zero-length string, so a name of only
        // spaces passes and is sent.
        if (TextUtils.isEmpty(groupName)) {
            ToastUtil.showToast("请填写分组名");
            return;
        }
        // Every type other than TYPE_CREATE takes the update path.
        if (groupType == TYPE_CREATE) {
            createGroup();
        } else {
            updateGroup();
        }
    }

    private void createGroup() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", groupName);
        map.put("usrUserId", AccountManager.getUserId());
        // The "remark" key is added only when the remark is non-empty; an empty input sends no
        // "remark" entry at all.
        if (!TextUtils.isEmpty(remark)) {
            map.put("remark", remark);
        }
        // Each toggle is sent as an int: checked becomes 1 and unchecked becomes 0.
        map.put("isTop", topToggle.isChecked() ? 1 : 0);
        map.put("isDefault", defaultToggle.isChecked() ? 1 : 0);
        // bindToLifecycle ties the subscription to this activity's lifecycle, so a reply that
        // arrives after the activity ends does not reach onSuccess.
        ApiClient.getInstance()
                .getApiService()
                .createGroup(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(mActivity, true) {
                    @Override
                    protected void onSuccess(Object o) {
                        ToastUtil.showToast("创建分组成功");
                        // The launching intent is returned unchanged as the result data, so the
                        // caller gets its own extras back alongside RESULT_OK.
                        Intent intent = NewGroupActivity.this.getIntent();
                        NewGroupActivity.this.setResult(RESULT_OK, intent);
                        NewGroupActivity.this.finish();
                    }
                });
    }

    private void updateGroup() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", groupName);
        // The group id is sent as a string, for example 12 becomes "12". It comes from groupInfo,
        // so this method needs edit mode.
        map.put("id", String.valueOf(groupInfo.usrSubgroupId));
        map.put("usrUserId", AccountManager.getUserId());
        if (!TextUtils.isEmpty(remark)) {
            map.put("remark", remark);
        }
        map.put("isTop", topToggle.isChecked() ? 1 : 0);
        map.put("isDefault", defaultToggle.isChecked() ? 1 : 0);
        ApiClient.getInstance()
                .getApiService()
                .updateGroup(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver(mActivity, true) {
                    @Override
                    protected void onSuccess(Object o) {
                        ToastUtil.showToast("修改分组信息成功");
                        Intent intent = NewGroupActivity.this.getIntent();
                        NewGroupActivity.this.setResult(RESULT_OK, intent);
                        NewGroupActivity.this.finish();
                    }
                });
    }

    /**
     * These constants are private, so callers of start pass the raw values 0 or 1 as groupType.
     */
    private static final int TYPE_CREATE = 0;
    private static final int TYPE_EDIT = 1;


    /**
     * groupInfo is always put in the intent, even when creating, where it may be null; parseIntent
     * reads it back only in edit mode. The result comes back to the caller under requestCode.
     */
    public static void start(Activity activity, int groupType, PatientGroup groupInfo, int requestCode) {
        Intent intent = new Intent(activity, NewGroupActivity.class);
        intent.putExtra("type", groupType);
        intent.putExtra("groupInfo", groupInfo);
        activity.startActivityForResult(intent, requestCode);
    }
}
