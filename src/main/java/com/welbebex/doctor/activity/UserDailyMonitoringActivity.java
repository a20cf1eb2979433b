/*
 * Shows one patient's daily monitoring records as a list that grows a page at a time as the user
 * scrolls. start puts the patient id in the intent. parseIntent reads it and clears that patient's
 * flag in the "patient_warn" preferences, and setupViews wires the adapter before asking for page
 * 1. Each loadData call requests the current page: a short page ends load-more, and a failed later
 * page moves the counter back so the retry repeats that page.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.UserDailyAdapter;
import com.welbebex.doctor.model.UserDailyMonitoringModel;

import java.util.ArrayList;

import network.ApiObserver;
import network.ApiClient;
import network.RxSchedulers;

public class UserDailyMonitoringActivity extends BaseActivity {

    private ArrayList items;
    RecyclerView recyclerView;
    private UserDailyAdapter adapter; // 患者日常监测数据
    /**
     * 1-based number of the last requested page; loadNextPage raises it before fetching and
     * onFailure lowers it again.
     */
    private int page = 1;
    private String userId; // 患者id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview;
    }

    public static void start(Activity act, String userId) {
        Intent intent = new Intent(act, UserDailyMonitoringActivity.class);
        intent.putExtra("userId", userId);
        act.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        userId = intent.getStringExtra("userId");

        SharedPreferences preferences = getSharedPreferences("patient_warn", MODE_PRIVATE);
        // Writes only when the flag is set, so opening this screen turns this patient's true flag
        // to false and leaves other patients' flags alone.
        if (preferences.getBoolean(userId, false)) {
            preferences.edit().putBoolean(userId, false).apply();
        }
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recycle_view);
        setTitleText("日常监测");
        items = new ArrayList();
        adapter = new UserDailyAdapter(R.layout.adapter_item_user_daily, items);
        // The adapter calls loadNextPage when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(()-> loadNextPage(), recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        loadData();
    }

    private void loadNextPage() {
        page++;
        loadData();
    }

    private void loadData() {
        ApiClient.getInstance().getApiService()
                .getDailyMonitoring(userId, page)
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<UserDailyMonitoringModel>(this) {

                    @Override
                    protected void onSuccess(UserDailyMonitoringModel model) {
                        int size = model.getList().size();
                        if (size > 0) {
                            adapter.addData(model.getList());
                        }

                        // With 23 records, pages 1 and 2 return 10 rows each and page 3 returns 3,
                        // so loadMoreEnd follows page 3. With exactly 20 records, page 3 comes
                        // back empty and ends load-more.
                        if (size < 10) { // 不足一页，没有更多数据
                            adapter.loadMoreEnd();
                        } else { // 继续加载下一页
                            adapter.loadMoreComplete();
                        }

                        // Rows are only appended here, so a total of zero can occur only when page
                        // 1 itself was empty.
                        if (adapter.getData().size() == 0) { // 无日常监测数据
                            View view = LayoutInflater.from(UserDailyMonitoringActivity.this.act)
                                    .inflate(R.layout.layout_empty_view, null);

                            TextView tv = view.findViewById(R.id.tv_no_data);
                            tv.setText("患者暂未上传数据");

                            adapter.setEmptyView(view);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        super.onFailure(msg);
                        // A failed first page leaves page at 1 and skips loadMoreFail. A failed
                        // later page is decremented so the next load-more asks for the same page
                        // again.
                        if (page > 1) {
                            page--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }
}
