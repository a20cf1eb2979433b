/*
 * Searches one of six catalogues, chosen by the integer "type" extra, and returns the tapped entry
 * to the screen that started it. launch builds the intent, parseIntent reads the type, and search
 * dispatches each keyword to the matching request. Every result is shown as a NameIdModel list in
 * one TextAdapter. Type 5 is the exception: the server returns InspectDiseList objects, which are
 * kept in inspectLists and turned into NameIdModel rows for display. On a tap, the original object
 * is found again by its id.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.InspectArrayModel;
import com.welbebex.doctor.model.InspectDiseList;
import com.welbebex.doctor.model.NameIdListModel;
import com.welbebex.doctor.model.NameIdModel;
import com.welbebex.doctor.view.SearchView;

import java.util.ArrayList;
import java.util.List;

import adapter.TextAdapter;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.AppConfig;
import util.ToastUtil;

/**
 * 疾病搜索页面
 */
public class DiseaseSearchActivity extends BaseActivity {
   SearchView searchView;
   ListView diseaseListView;

    private TextAdapter adapter;
    private ArrayList<NameIdModel> items;
    private String keyword;
    /**
     * Selects the catalogue: 1 to 5 as listed on launch, and any other value, including a missing
     * extra (0), means western diagnosis.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disease_search;
    }

    @Override
    protected void parseIntent(Intent intent) {
        type = intent.getIntExtra("type", 0);
        if (type == 5) {
            // inspectType is read only for type 5 and is sent as the category filter in
            // searchInspectItems.
            inspectType = intent.getIntExtra("inspectType", 0);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        searchView = (SearchView) findViewById(R.id.searchView);
        diseaseListView = (ListView) findViewById(R.id.lv_disease);
        String title;
        switch (type) {
            case 1:
                title = "中医诊断";
                break;
            case 2:
                title = "中医辩证";
                break;
            case 3:
                title = "中医治法";
                break;
            case 4:
                title = "检查检验诊断";
                break;
            case 5:
                title = "项目名称";
                break;
            default:
                title = "西医诊断";
                break;
        }
        // For example, type 1 gives the title "搜索中医诊断", and an unknown type gives "搜索西医诊断".
        setTitleText(String.format("搜索%s", title));
        searchView.setOnSearchAction(keyword -> search(keyword));
        items = new ArrayList<>();
        // Created empty so the type 5 lookup in onItemClick has a list to scan even before any
        // item search has returned.
        inspectLists = new ArrayList<>();
        adapter = new TextAdapter(mActivity, items, R.layout.adapter_item_text);
        diseaseListView.setAdapter(adapter);
        diseaseListView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
    }

    /**
     * Item单击完成回调
     */
    private void onItemClick(AdapterView parent, View view, int position, long id) {
        // items is the list the adapter shows, so the clicked position indexes it directly.
        NameIdModel disease = items.get(position);
        Intent intent = getIntent();
        if (type != 5) {
            intent.putExtra("disease", disease);
        } else {
            // The scan keeps going after a match, so if two entries shared an id, the later one
            // would be returned.
            for (InspectDiseList inspectList : inspectLists) {
                // Ids are compared as strings: an entry with id 12 becomes "12", which matches the
                // row id built the same way in searchInspectItems.
                if ((inspectList.getId() + "").equals(disease.getId())) {
                    intent.putExtra("list", inspectList);
                }
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 根据关键字搜索
     */
    private void search(String keyword) {
        // Stored in a field because each search method reads keyword instead of taking it as a
        // parameter.
        this.keyword = keyword;
        switch (type) {
            case 1:
                searchTcmDiagnosis(); //中医诊断
                break;
            case 2:
                searchTcmSyndrome(); //中医辨证
                break;
            case 3:
                searchTcmTreatment();//中医治法
                break;
            case 4:
                searchInspectDiagnosis(); //检查检验诊断
                break;
            case 5:
                searchInspectItems();
                break;
            default:
                searchWesternDiagnosis();//西医诊断
                break;
        }
    }

    /**
     * 显示结果
     */
    private void showResults(List results) {
        // On a null or empty result a toast is shown and the rows from the previous search stay on
        // screen.
        if (results == null || results.size() == 0) {
            ToastUtil.show(R.string.theProjectWasNotFound);
            return;
        }
        items.clear();
        items.addAll(results);
        adapter.notifyDataSetChanged();
    }

    /**
     * 搜索中医诊断
     */
    private void searchTcmDiagnosis() {
        ApiClient.getInstance().getService()
                .searchTcmDiagnosis(keyword)
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<NameIdListModel>(mActivity, true) {
                    @Override
                    protected void onSuccess(NameIdListModel s) {
                        onResult(s);
                    }

                    protected void onResult(NameIdListModel result) {
                        showResults(result.getList());
                    }
                });
    }

    /**
     * 搜索中医辩症
     */
    private void searchTcmSyndrome() {
        ApiClient.getInstance().getService()
                .searchTcmSyndrome(keyword)
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<NameIdListModel>(mActivity, true) {
                    @Override
                    protected void onSuccess(NameIdListModel s) {
                        onResult(s);
                    }

                    protected void onResult(NameIdListModel result) {
                        showResults(result.getList());
                    }
                });
    }

    /**
     * 搜索中医治法
     */
    private void searchTcmTreatment() {
        ApiClient.getInstance().getService()
                .searchTcmTreatment(keyword)
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<NameIdListModel>(mActivity, true) {
                    @Override
                    protected void onSuccess(NameIdListModel s) {
                        onResult(s);
                    }

                    protected void onResult(NameIdListModel result) {
                        showResults(result.getList());
                    }
                });
    }

    /**
     * Holds the raw objects from the latest type 5 search, so a tapped display row can be mapped
     * back to its full record.
     */
    private ArrayList<InspectDiseList> inspectLists;
    /**
     * Category filter for item searches; it comes from the caller's roundId through the intent.
     */
    int inspectType;
    /**
     * 搜索检查检验诊断
     */
    private void searchInspectDiagnosis() {

        ApiClient.getInstance().getService()
                .searchInspectDiagnosis(keyword)
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<NameIdListModel>(mActivity, true) {
                    @Override
                    protected void onSuccess(NameIdListModel s) {
                        onResult(s);
                    }

                    protected void onResult(NameIdListModel result) {
                        showResults(result.getList());
                    }
                });
    }

    /**
     * 搜索项目内容
     */
    private void searchInspectItems() {

        ApiClient.getInstance().getService()
                .searchInspectItems(keyword, inspectType+"")
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<InspectArrayModel>(mActivity, true) {
                    @Override
                    protected void onSuccess(InspectArrayModel s) {
                        onResult(s);
                    }

                    protected void onResult(InspectArrayModel result) {
                        // A null or empty result keeps both items and inspectLists from the
                        // previous search and only shows a toast.
                        if(result == null || result.getList().size() == 0){
                            ToastUtil.show(R.string.theProjectWasNotFound);
                            return;
                        }
                        items.clear();
                        // Replaced together with items so that the ids shown and the objects
                        // looked up on click stay in step.
                        inspectLists = result.getList();
                        for (InspectDiseList bean : result.getList()) {
                            NameIdModel model = new NameIdModel();
                            // The row id is the string form of the record's id, which is the key
                            // onItemClick matches against.
                            model.setId(bean.getId() + "");
                            model.setName(bean.getSfxmmc());
                            items.add(model);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * 搜索西医诊断
     */
    private void searchWesternDiagnosis() {
        // The caller's personalFileId is forwarded only in personal-file mode; otherwise an empty
        // string is sent.
        String personalFileId = AppConfig.isPersonalFileMode() ? getIntent().getStringExtra("personalFileId") : "";
        ApiClient.getInstance().getService()
                .searchWesternDiagnosis(keyword, 0, personalFileId)
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<NameIdListModel>(mActivity, true) {
                    @Override
                    protected void onSuccess(NameIdListModel s) {
                        onResult(s);
                    }

                    protected void onResult(NameIdListModel result) {
                        // Same empty handling as showResults: a toast, and the list is left
                        // unchanged.
                        List results = result.getList();
                        if (results == null || results.size() == 0) {
                            ToastUtil.show(R.string.theProjectWasNotFound);
                            return;
                        }
                        items.clear();
                        items.addAll(result.getList());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 跳转入口
     *
     * @param type 1:中医诊断  2:中医辩症   3:中医治法  4:检查检验诊断  5:项目名称
     */
    public static void launch(Activity activity, int type, int roundId) {
        Intent intent = new Intent(activity, DiseaseSearchActivity.class);
        intent.putExtra("type", type);
        // Copies personalFileId from the caller's own intent so that a western diagnosis search
        // can forward it.
        intent.putExtra("personalFileId", activity.getIntent().getStringExtra("personalFileId"));
        if (type == 5) {
            intent.putExtra("inspectType", roundId);
        }
        activity.startActivityForResult(intent, roundId);
    }
}
