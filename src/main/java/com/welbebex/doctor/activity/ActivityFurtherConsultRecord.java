/*
 * Shows the treatment records of a repeat consultation for one personal id and one order id. start
 * puts both ids in the intent and parseIntent reads them back. initView installs the list adapter
 * before loadRecords queries the server, so the callback can cast that adapter. A null list shows
 * the empty view; otherwise the records replace the adapter's data. Tapping a record entity that
 * is a String opens it in the big image pager at index 0.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.AdapterMedicalRecords;
import com.welbebex.doctor.model.FurtherConsultRecordModel;

import java.util.ArrayList;

import network.ApiObserver;
import network.ApiClient;
import network.RxSchedulers;

/**
 * 再次咨询的诊疗记录
 */
public class ActivityFurtherConsultRecord extends BaseActivity {

    RecyclerView recyclerView;

    /**
     * Both ids are read only from the intent and passed unchanged to the record query.
     */
    private String personalId, orderId;
    private LinearLayout emptyView;


    public static void start(Activity activity, String personalId, String orderId) {
        Intent intent = new Intent(activity, ActivityFurtherConsultRecord.class);
        intent.putExtra("personalId", personalId);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }

    private void loadRecords() {
        ApiClient.getInstance().getApiService().getFurtherConsultRecords(personalId, orderId)
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<FurtherConsultRecordModel>(this) {
                    @Override
                    protected void onSuccess(FurtherConsultRecordModel data) {
                        handleRecords(data);
                    }

                    // The cast below holds because initRecyclerView installs an
                    // AdapterMedicalRecords before loadRecords is called.
                    protected void handleRecords(FurtherConsultRecordModel data) {
                        // Only a null list shows the empty view; an empty but non-null list hides
                        // the empty view and shows no rows.
                        if (data.getList() != null) {
                            emptyView.setVisibility(View.GONE);
                            ((AdapterMedicalRecords) recyclerView.getAdapter()).setData(data.getList(), false);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_further_consult_record;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        personalId = intent.getStringExtra("personalId");
        orderId = intent.getStringExtra("orderId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("就诊记录");
        emptyView = findViewById(R.id.includeEmptyView);
        // Must run before loadRecords so that the adapter exists when the result arrives.
        initRecyclerView();

        loadRecords();
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new AdapterMedicalRecords(new ArrayList<>()) {
            @Override
            public void onRecordClick(Object entity) {
                super.onRecordClick(entity);
                // Only String entities open the image pager, using their text and starting at
                // index 0; other entity types get nothing beyond the base handling.
                if (entity instanceof String) {
                    BigImagePagerActivity.start(ActivityFurtherConsultRecord.this, entity.toString(), 0);
                }
            }
        });
    }
}
