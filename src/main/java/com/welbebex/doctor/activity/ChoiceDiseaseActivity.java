/*
 * Disease search screen that returns one chosen disease to the caller. The search button clears
 * the old results and checks the trimmed keyword. It then tells the adapter to highlight that
 * keyword and requests matching diseases. Results are appended into diseaseList, which the adapter
 * shares. Tapping a row sends that NameIdModel back as the "result" extra with RESULT_OK.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.NameIdModel;
import com.welbebex.doctor.model.SearchDiseaseModel;

import java.util.ArrayList;

import adapter.DiseaseAdapter;

import network.ApiObserver;
import network.ApiClient;
import network.RxSchedulers;

/**
 * 选择疾病
 */
public class ChoiceDiseaseActivity extends BaseActivity {
    ListView listView;
    EditText keywordEdit;
    ImageButton searchButton;
    LinearLayout emptyView;

    // 疾病列表适配器
    private DiseaseAdapter diseaseAdapter;
    // 疾病数据
    private ArrayList diseaseList;

    /**
     * rCode is the request code that the caller's onActivityResult sees along with the chosen
     * disease.
     */
    public static void start(Activity activity, int rCode) {
        activity.startActivityForResult(new Intent(activity, ChoiceDiseaseActivity.class), rCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchdisease;
    }

    //初始化视图
    @Override
    protected void initViews(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.listView);
        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        searchButton = (ImageButton) findViewById(R.id.ib_search);
        emptyView = (LinearLayout) findViewById(R.id.no_data_view);
        setTitleText("搜索疾病");
        keywordEdit.setHint("请输入您要搜索的疾病关键字");
        diseaseList = new ArrayList();
        diseaseAdapter = new DiseaseAdapter(mActivity, diseaseList, R.layout.item_city);
        listView.setAdapter(diseaseAdapter);
        //设置监听
        setListeners();
    }

    //设置监听
    private void setListeners() {
        //搜索按钮
        searchButton.setOnClickListener(this::onSearchClick);
        //疾病条目点击
        listView.setOnItemClickListener((parent, view, position, id) -> onDiseaseItemClick(parent, view, position, id));
    }

    //搜索疾病
    private void searchDisease() {
        // Old results are cleared before the keyword check, so an empty keyword still leaves the
        // list blank.
        if (diseaseList.size() > 0) {
            //清除原数据
            diseaseList.clear();
            diseaseAdapter.notifyDataSetChanged();
        }
        String keyword = keywordEdit.getText().toString().trim();
        // The text is trimmed first, so input of only spaces counts as empty and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "疾病名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the request so that rows drawn from the new results already highlight the
        // keyword.
        diseaseAdapter.setKeywordHighlight(keyword, getResources().getColor(R.color.blue_color));
        //搜索疾病
        requestDiseases(keyword);
    }

    //请求疾病
    private void requestDiseases(String kw) {
        ApiClient.getInstance()
                .getApiService()
                .searchByType("DISE", kw, 0)
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<SearchDiseaseModel>(mActivity, true) {
                    @Override
                    protected void onResult(SearchDiseaseModel result) {
                        onDiseasesLoaded(result);
                    }

                    protected void onDiseasesLoaded(SearchDiseaseModel result) {
                        //获取list
                        ArrayList list = result.getSearchDiseResult().getList();
                        // searchDisease has already emptied the shared list, so only this search's
                        // rows appear after the append.
                        diseaseList.addAll(list);
                        diseaseAdapter.notifyDataSetChanged();
                        // The empty view is attached only after a search finds nothing. Once set,
                        // the ListView shows it whenever the adapter is empty.
                        if (diseaseList.size() == 0)
                            listView.setEmptyView(emptyView);
                    }
                });
    }

    // 搜索疾病 监听器
    private void onSearchClick(View ib_search) {
        searchDisease();
    }

    // 疾病点击 监听器
    private void onDiseaseItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item at the tapped position is the NameIdModel drawn in that row. It is
        // put on the launching intent and returned.
        NameIdModel item = (NameIdModel) diseaseAdapter.getItem(position);
        Intent itt = getIntent();
        itt.putExtra("result", item);
        setResult(Activity.RESULT_OK, itt);
        mActivity.finish();
    }


}
