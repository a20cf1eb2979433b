/*
 * Loads one test report by the id in the launching intent and shows it. initView sets the title
 * and starts the request, and the observer passes the parsed TestReportDetail to showReportDetail.
 * bindReportDetail then fills the header text views and a list of the report's sub-items. The
 * report id is read lazily from the intent extras through ReportIdExtraProvider and falls back to
 * an empty string.
 */
package com.welbebex.doctor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.CheckItemAdapter;
import com.welbebex.doctor.model.TestReportDetail;

import kotlin.Lazy;
import kotlin.LazyKt;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import kotlin.jvm.internal.Intrinsics;

public final class ReportDetailActivity extends BaseActivity {
    /**
     * Resolved on the first getValue call, so the intent extras are read only once; a missing or
     * non-String "reportId" extra yields "".
     */
    private final Lazy reportId = LazyKt.lazy(new ReportIdExtraProvider(this, "reportId", ""));

    /**
     * Static entry the network callback uses to reach the private binder.
     */
    public static final void showReportDetail(ReportDetailActivity activity, TestReportDetail testReportDetail) {
        activity.bindReportDetail(testReportDetail);
    }

    private final void loadReportDetail() {
        ApiClient.getInstance().getApiService().getTestReportDetail(getReportId()).compose(RxSchedulers.applySchedulers()).compose(bindLifecycle()).subscribe(new ApiObserver(act, true) {
            @Override
            public void onSuccess(Object o) {
                handleResult((TestReportDetail) o);
            }

            // A null result throws here, so bindReportDetail never receives a null report.
            protected void handleResult(TestReportDetail testReportDetail) {
                Intrinsics.checkNotNullParameter(testReportDetail, "result");
                showReportDetail(ReportDetailActivity.this, testReportDetail);
            }
        });
    }

    private final String getReportId() {
        return (String) reportId.getValue();
    }

    private final void bindReportDetail(TestReportDetail testReportDetail) {
        ((TextView) findViewById(R.id.tv_patient_name)).setText("就诊人:" + testReportDetail.getUsrPersonName());
        ((TextView) findViewById(R.id.tv_doctor_name)).setText("医生:" + testReportDetail.getDoctorName());
        ((TextView) findViewById(R.id.tv_report_id)).setText("检验编号:" + testReportDetail.getTestNo());
        ((TextView) findViewById(R.id.tv_source)).setText("来源:" + testReportDetail.getLabSourceLabel());
        ((TextView) findViewById(R.id.tv_report_time)).setText("报告时间:" + testReportDetail.getResultDate());
        ((TextView) findViewById(R.id.tv_test_type)).setText(testReportDetail.getItem());
        // A new adapter is built on every bind, and the header layout is inflated without a parent
        // so that only addHeaderView attaches it.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CheckItemAdapter checkItemAdapter = new CheckItemAdapter(R.layout.adapter_item_checkup);
        checkItemAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.test_report_list_header, null));
        // The report's sub-list becomes the rows shown under the header.
        checkItemAdapter.setNewData(testReportDetail.getSubList());
        recyclerView.setAdapter(checkItemAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_detail;
    }

    @Override
    protected void initView(Bundle bundle) {
        setTitleText("查看检验报告");
        loadReportDetail();
    }
}
