/*
 * Lets a doctor pick other doctors and add them to a chat group for a multi-party consultation.
 * The list is requested for docUserId, optionally with the keyword from the search view, and shown
 * through the adapter. Tapping a row flips the selection flag held on that doctor model. The save
 * button collects the flagged doctors and asks for confirmation. It then adds their user ids to
 * groupId through the EMClient group manager and closes the screen on success.
 */
package com.welbebex.doctor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.ChatDoctorListAdapter;
import com.welbebex.doctor.model.ChatDoctorListModel;
import com.welbebex.doctor.model.DoctorInfoDetailModel;
import com.welbebex.doctor.view.SearchView;

import java.util.ArrayList;
import java.util.List;

import network.ApiObserver;
import network.ApiClient;
import network.RxSchedulers;

import util.ToastUtil;

public class ChatDoctorListActivity extends BaseActivity {


    /**
     * 群组id
     */
    private String groupId;

    /**
     * 医生id
     */
    private String docUserId;

    /**
     * 医生列表
     */
    RecyclerView listView;

    SearchView searchView;

    //适配器
    private ChatDoctorListAdapter doctorAdapter;

    /**
     * This is null until the first search, so the first load passes null as the keyword.
     */
    private String searchKeyword;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_doctor_list;
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        // Both ids come from the extras written by start. docUserId goes with every list request,
        // and groupId is the group that receives the added doctors.
        groupId = intent.getStringExtra("groupId");
        docUserId = intent.getStringExtra("docUserId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        searchView = (SearchView) findViewById(R.id.searchView);
        listView = (RecyclerView) findViewById(R.id.lv_drug);
        setTitleText("医生列表");

        doctorAdapter = new ChatDoctorListAdapter(R.layout.listitem_chat_doctor);

        //设置适配器
        listView.setAdapter(doctorAdapter);

        //初始化监听器
        setListeners();

        //加载数据
        loadDoctors();

    }


    /**
     * 设置监听器
     */
    private void setListeners() {
        //搜索按钮监听
        searchView.setOnSearchAction(this::onSearch);

        doctorAdapter.setOnItemClickListener((adapter, view, position) -> toggleDoctorSelection(adapter, view, position));

        //保存
        findViewById(R.id.btn_save).setOnClickListener(this::onSaveClick);
    }

    /**
     * 加载医生数据
     */
    private void loadDoctors() {
        // Every call, whether initial or from a search, issues a fresh request with the current
        // value of searchKeyword.
        ApiClient.getInstance()
                .getApiService()
                .getChatDoctorList(docUserId, searchKeyword)
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<ChatDoctorListModel>(mActivity, true) {
                    @Override
                    protected void onResult(ChatDoctorListModel result) {
                        onDoctorsLoaded(result);
                    }

                    protected void onDoctorsLoaded(ChatDoctorListModel result) {
                        // A missing or empty list only shows a toast and returns before
                        // setNewData, so any rows shown before stay on screen.
                        if (result.getList() == null || result.getList().size() == 0) {
                            ToastUtil.show("暂无数据");
                            return;
                        }
                        doctorAdapter.setNewData(result.getList());
                    }

                });
    }

    /**
     * The keyword is stored first because loadDoctors reads it from the field rather than taking a
     * parameter.
     */
    private void onSearch(String keyword) {
        searchKeyword = keyword;
        loadDoctors();
    }


    /**
     * notifyItemChanged redraws only the tapped row so its selected state updates. Tapping the row
     * again clears the flag.
     */
    private static void toggleDoctorSelection(BaseQuickAdapter adapter, View view, int position) {
        DoctorInfoDetailModel doctor = (DoctorInfoDetailModel) adapter.getItem(position);
        doctor.setIsSelect(!doctor.getIsSelect());
        adapter.notifyItemChanged(position);
    }

    private void confirmAddDoctors(List doctors, DialogInterface dialog1, int which) {
        addDoctorsToGroup(doctors);
        dialog1.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog1, int which) {
        dialog1.dismiss();
    }

    private void onSaveClick(View v) {
        List<DoctorInfoDetailModel> data = new ArrayList<>();

        // Walks the adapter's whole data list in order, so the chosen doctors keep their list
        // order. For example, picking rows 0 and 3 gives a two-element list of row 0 then row 3.
        for (int i = 0; i < doctorAdapter.getData().size(); i++) {
            DoctorInfoDetailModel doctorInfoDetailModel = (DoctorInfoDetailModel) doctorAdapter.getItem(i);
            if (doctorInfoDetailModel.getIsSelect())
                data.add((DoctorInfoDetailModel) doctorAdapter.getData().get(i));

        }
        // With nothing selected, the user gets a toast and no confirmation dialog appears.
        if (data.size() < 1) {
            ToastUtil.show("请选择医生");
            return;
        }
        // 确认所选医生发起会诊
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确认所选医生发起多人会诊?")
                .setPositiveButton("确定", (dialog, which) -> confirmAddDoctors(data, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which))
                .create().show();
    }

    /**
     * 将所选医生加入群组
     */
    private void addDoctorsToGroup(List doctors) {
        // Ids are copied in the same order as the selected list. Each model's usrUserId is the id
        // handed to the group manager.
        final String[] doctorIds = new String[doctors.size()];
        for (int i = 0; i < doctors.size(); i++)
            doctorIds[i] = ((DoctorInfoDetailModel) doctors.get(i)).getUsrUserId();
        Log.e("11", doctorIds + "-------------------------" + groupId);
        // Both outcomes switch to the UI thread with runOnUiThread before showing a toast or
        // finishing.
        EMClient.getInstance().groupManager().asyncAddUsersToGroup(groupId, doctorIds, new EMCallBack() {
            @Override
            public void onSuccess() {

                runOnUiThread(() -> showSuccessAndFinish());

            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(() -> showCreateFailed());
            }

            private void showCreateFailed() {
                ToastUtil.show("发起会诊失败!");
            }

            // The screen closes only after a successful add. On error it stays open with the
            // current selection still in place.
            private void showSuccessAndFinish() {
                ToastUtil.show("添加成功");
                finish();
            }
        });
    }

    /**
     * docId is stored under "docUserId", the key that readIntentExtras reads.
     */
    public static void start(Context context, String groupId, String docId) {
        Intent itt = new Intent(context, ChatDoctorListActivity.class);
        itt.putExtra("docUserId", docId);
        itt.putExtra("groupId", groupId);
        context.startActivity(itt);
    }


}
