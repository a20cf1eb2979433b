/*
 * Searches inspection items by keyword and lists the matches. initData stores the type extra, and
 * initView wires the search box to search(). Each server response goes through ApiObserver's
 * onSuccess to showResults, which refills the shared results list that the TextAdapter displays.
 */
package com.welbebex.doctor.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.BaseActivity;
import com.welbebex.doctor.model.InspectArrayModel;
import com.welbebex.doctor.view.SearchView;

import java.util.ArrayList;

import adapter.TextAdapter;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.ToastUtil;

public class InspectSearchActivity extends BaseActivity {
    SearchView searchView;
    ListView resultList;
    private TextAdapter adapter;
    /**
     * Sent as the second argument of every query; it stays empty unless the launcher supplied a
     * "type" extra.
     */
    String searchType="";
    /**
     * The adapter holds this same list object, so it is changed in place and never reassigned.
     */
    private ArrayList results = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspect_search;
    }

    @Override
    protected void initData(Intent intent) {
        searchType=intent.getStringExtra("type");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        searchView= (SearchView) findViewById(R.id.searchView);
        resultList= (ListView) findViewById(R.id.listView);
        setTitleBar("检查项目", this.getString(R.string.ok), (view) -> {InspectSearchActivity.onRightClick(view);});
        this.adapter = new TextAdapter(this.context, this.results, R.layout.adapter_item_text);
        resultList.setAdapter(adapter);
        searchView.setOnSearchAction((s)->{
                InspectSearchActivity.this.search(s);
        });
    }

    private void search(String key) {
        // Results reach showResults only through the observer's onSuccess path below.
        ApiClient.getInstance().getService().searchInspect(key, searchType)
                .compose(RxSchedulers.io())
                .compose(this.bindLifecycle())
                .subscribe(new ApiObserver<InspectArrayModel>(this.context, true) {
                    @Override
                    protected void onSuccess(InspectArrayModel result) {
                            this.handleResult(result);
                    }

                    protected void handleResult(InspectArrayModel result) {
                        InspectSearchActivity.this.showResults(result.getList());
                    }
                });
    }

    private static void onRightClick(View view) {
    }

    private void showResults(ArrayList items) {
        // Null or empty results clear the earlier matches and show a not-found toast rather than
        // leaving old rows on screen.
        if(items==null||items.size()==0){
            this.results.clear();
            this.adapter.notifyDataSetChanged();
            ToastUtil.showToast("未找到该疾病");
            return;
        }
        this.results.clear();
        this.results.addAll(items);
        this.adapter.notifyDataSetChanged();
    }
}
