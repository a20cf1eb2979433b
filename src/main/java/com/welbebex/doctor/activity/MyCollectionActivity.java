/*
 * Shows the user's saved news items in a list and acts as a picker: tapping one hands it back to
 * the screen that launched this one. loadCollection replaces the adapter data with the fetched
 * list and shows an empty view when nothing comes back. onItemClick sends the chosen item back as
 * the result and closes the screen.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.FindNewsAdapter;
import com.welbebex.doctor.model.HomePageModel;
import com.welbebex.doctor.model.NewsModel;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

public class MyCollectionActivity extends BaseActivity {
    RecyclerView recyclerView;

    private FindNewsAdapter adapter;
    private View emptyView;


    private void loadCollection() {
        ApiClient.getInstance().getApiService().getCollectionList(AccountManager.getUserId())
            .compose(RxSchedulers.ioToMain())
            .compose(this.bindToLifecycle())
            .subscribe(new ApiObserver<NewsModel>(this) {
                @Override
                protected void onSuccess(NewsModel resultObject) {
                    // The fetched list replaces the current data rather than being appended, so
                    // each load shows exactly what the server returned.
                    adapter.setNewData(resultObject.getList());
                    // The empty view is attached only when the fetched list has no items.
                    if(adapter.getData().size() == 0) {
                        adapter.setEmptyView(emptyView);
                    }
                }
            });

    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomePageModel.NewsInfoBean newsInfo =
                (HomePageModel.NewsInfoBean) adapter.getData().get(position);
        // The launching intent is reused as the result data, with the chosen item added under the
        // "news" key before RESULT_OK is set and the screen closes.
        Intent data = getIntent();
        data.putExtra("news", newsInfo);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        setTitleText("我的收藏");
        adapter = new FindNewsAdapter(R.layout.listview_news_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        loadCollection();
    }

}
