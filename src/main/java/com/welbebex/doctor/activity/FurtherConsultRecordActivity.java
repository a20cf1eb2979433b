/*
 * Lists the visit records for one patient and order: the ids come from the launch intent, the list
 * and its empty-state view are set up, and one request fills the adapter.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.FurtherConsultRecordAdapter;
import com.welbebex.doctor.model.FurtherConsultRecordModel;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

public class FurtherConsultRecordActivity extends BaseActivity {

    private String personalId;

    private String orderId;

    RecyclerView recyclerView;

    private FurtherConsultRecordAdapter adapter;

    /**
     * Uses personalId and orderId as read in readIntent; the adapter must exist before the
     * callback runs, which initData ensures by creating it before calling this.
     */
    private void loadRecords()
    {
        ApiClient.getInstance().getApiService().getFurtherConsultRecords(personalId, orderId).compose(RxSchedulers.applySchedulers()).compose(bindLifecycle()).subscribe(new ApiObserver(this) {

            @Override
            protected void onResult(Object result) {
                handleModel((FurtherConsultRecordModel) result);
            }

            protected void handleModel(FurtherConsultRecordModel data) {
                // A null list leaves the adapter untouched, so the empty view stays visible; a
                // non-null list replaces any current data.
                if (data.getList() != null) {
                    FurtherConsultRecordActivity.this.adapter.setNewData(data.getList());
                }
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview;
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        personalId = intent.getStringExtra("personalId");
        orderId = intent.getStringExtra("orderId");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        setTitleText("就诊记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FurtherConsultRecordAdapter(R.layout.adapter_item_further_record);
        // Inflated without a parent and then handed to the adapter, which shows it while it has no
        // items.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        TextView tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        tvNoData.setText("暂无就诊记录");
        adapter.setEmptyView(view);
        recyclerView.setAdapter(adapter);
        loadRecords();
    }

}
