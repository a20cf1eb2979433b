/*
 * Lets the user search drugs by name, optionally limited to a pharmacy and an order, and returns
 * the chosen drug to the caller. A search request fills the list. Tapping a result either returns
 * it at once in fast mode or opens DrugDetailActivity, whose result is relayed back through the
 * same return path. Either way, returnSelectedDrug defaults the specification to the first listed
 * one and finishes with the drug in the "drug" extra.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.DrugAdapter;
import com.welbebex.doctor.model.DrugModel;
import com.welbebex.doctor.view.SearchView;

import java.util.HashMap;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.ToastUtil;

/**
 * 药物检索
 */

public class DrugSearchActivity extends BaseActivity {

    /**
     * 搜索结果中点击药品时，是否直接返回所选药品（不进入详情界面）
     */
    private boolean fastMode;
    SearchView searchView;
    RecyclerView drugList;

    private DrugAdapter adapter;

    private String keyword;

    /**
     * Zero, the default when the extra is absent, means no pharmacy filter is sent.
     */
    private int pharmacyId;

    /**
     * May be null; it is only sent with a search when it is longer than 15 characters.
     */
    private String orderId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_drug_search;
    }

    @Override
    protected void readIntent(final Intent intent) {
        fastMode = intent.getBooleanExtra("isFastMode", false);

        pharmacyId = intent.getIntExtra("pharmacyId", 0);

        orderId = intent.getStringExtra("orderId");

    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {

        searchView = (SearchView) findViewById(R.id.searchView);
        drugList = (RecyclerView) findViewById(R.id.lv_drug);

        setHeaderTitle("药物信息");

        adapter = new DrugAdapter(R.layout.listitem_drug);

        drugList.setAdapter(adapter);

        RecyclerView.ItemDecoration itemDecoration =
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);


        drugList.addItemDecoration(itemDecoration);

        bindListeners();

    }

    private void bindListeners() {
        // Searches run only from the search view's action, using the submitted keyword.
        searchView.setOnSearchAction(this::onSearch);

        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * 点击药品列表项
     */
    private void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {

        DrugModel.Drug drug = (DrugModel.Drug) adapter.getItem(position);

        // Request code 1 is used for the detail screen; onActivityResult does not check it.
        if (fastMode) {
            returnSelectedDrug(drug);
        } else {
            DrugDetailActivity.start(mActivity, drug, 1);
        }

    }

    /**
     * 返回父级界面，同时设置需要返回的数据
     *
     * @param drug 需要返回的数据
     */
    private void returnSelectedDrug(final DrugModel.Drug drug) {
        final Intent intent = getIntent();


        // Same default as DrugDetailActivity: when any specifications exist, the first one's id
        // and name become the selection.
        if (drug.getSpecificationInfoVO() != null && drug.getSpecificationInfoVO().size() > 0) {
            // 默认选中第一项
            drug.setDrugSpecificationId(drug.getSpecificationInfoVO().get(0).getDrugSpecificationId());
            drug.setDrugSpecificationName(drug.getSpecificationInfoVO().get(0).getDrugSpecificationName());
        }

        intent.putExtra("drug", drug);

        setResult(RESULT_OK, intent);

        finish();
    }

    private void onSearch(final String keyword) {
        this.keyword = keyword;

        searchDrugs();
    }

    private void searchDrugs() {

        // "limit" is always 0 and "drugName" carries the last keyword. The optional keys are added
        // only when they apply: an orderId of 16 characters is sent, one of 15 is not.
        final HashMap<String, Object> map = new HashMap<>();
        map.put("limit", 0);
        map.put("drugName", keyword);
        if (pharmacyId != 0) {
            map.put("medOfficinaInfoId", pharmacyId);
        }

        if (!TextUtils.isEmpty(orderId) && orderId.length() > 15) {
            map.put("orderId", orderId);
        }

        ApiClient.getInstance().getService()
                .searchDrugs(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<DrugModel>(mActivity, true) {
                    @Override
                    protected void onSuccess(DrugModel result) {
                        bindDrugs(result);
                    }

                    protected void bindDrugs(final DrugModel drugModel) {
                        // An empty or missing list only shows a toast and keeps the previous
                        // results on screen.
                        if (drugModel.getList() == null || drugModel.getList().size() == 0) {
                            ToastUtil.show("未找到该药品");
                            return;
                        }

                        adapter.setNewData(drugModel.getList());
                    }
                });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A detail screen closed without RESULT_OK leaves this screen open.
        if (RESULT_OK != resultCode)
            return;

        // Relays the drug from the returned "drug" extra through the same return path as fast
        // mode.
        DrugModel.Drug drug = (DrugModel.Drug) data.getSerializableExtra("drug");

        returnSelectedDrug(drug);
    }

}
