/*
 * Lists the logged-in doctor's applications to change profile data and opens the failure screen
 * for rejected ones. Each onResume clears the list and reloads it from the server, so returning
 * from ExamineDefeatedActivity shows current states. Loaded records are appended to a list the
 * adapter reads directly, and tapping a row whose state is 2 starts ExamineDefeatedActivity with
 * that record's id.
 */
package com.welbebex.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.ApplyRecordModel;

import java.util.ArrayList;
import java.util.List;

import adapter.ApplyRecordAdapter;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

/**
 * 审核申请记录
 */
public class ExamineApplyForActivity extends BaseActivity {
    ListView listView;

    /**
     * Shared with the adapter; change it and then call notifyDataSetChanged.
     */
    private List records;
    private ApplyRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activtity_examine_check;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.lv_examine_check);
        initTitle("资料修改申请记录");

        records = new ArrayList();
        adapter = new ApplyRecordAdapter(mActivity, records, R.layout.listitem_apply);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing first stops rows from doubling, since each load appends to the list.
        records.clear();
        adapter.notifyDataSetChanged();
        loadRecords();
    }

    private void loadRecords() {
        ApiClient.getInstance().getService().getApplyRecords(AccountManager.getDoctorInfoId())
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<ApplyRecordModel>(this) {
                    @Override
                    protected void onSuccess(ApplyRecordModel model) {
                        onRecordsLoaded(model);
                    }

                    /**
                     * 申请记录加载成功
                     * @param model 申请信息
                     */
                    protected void onRecordsLoaded(ApplyRecordModel model) {
                        // Appends to the same list the adapter was built with, then refreshes the
                        // rows.
                        records.addAll(model.getList());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {
        ApplyRecordModel.ApplyRecord record = (ApplyRecordModel.ApplyRecord) records.get(position);
        // Only rows in state 2 respond; a tap on any other state does nothing.
        if (record.getState() == 2)
            ExamineDefeatedActivity.start(mActivity, record.getId());
    }
}
