/*
 * Lets the user pick a department from a two-level list and hands the choice back to the calling
 * screen. On start the top-level divisions are fetched, and the first one is selected
 * automatically so that its sub-divisions fill the second list. Tapping a top-level row refreshes
 * the second list. Tapping a second-level row returns that row's id and name, together with
 * firstDivisionId, as the activity result. firstDivisionId is shared state: the top-level handlers
 * write it and the second-level click handler reads it.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.NameIdListModel;
import com.welbebex.doctor.model.NameIdModel;

import java.util.ArrayList;

import adapter.NameListAdapter;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

public class DepartmentChoiceActivity extends BaseActivity {
    ListView previousMenuList;
    ListView secondaryMenuList;
    /**
     * Stays true until the first non-empty top-level response arrives, so the auto-selection of
     * row 0 happens at most once.
     */
    private boolean firstLoad = true;
    private ArrayList previousList;
    private ArrayList secondaryList;
    private NameListAdapter previousAdapter;
    private NameListAdapter secondaryAdapter;
    /**
     * Id of the top-level division whose children are currently shown; it is sent back with the
     * result so the caller gets both levels.
     */
    private String firstDivisionId;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_double_listview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        previousMenuList = (ListView) findViewById(R.id.list_previous_menu);
        secondaryMenuList = (ListView) findViewById(R.id.list_secondary_menu);
        setTitleText("科室选择");
        // Both adapters wrap these same list objects, so the loaders change the lists in place and
        // only need to notify the adapter afterwards.
        previousList = new ArrayList<>();
        secondaryList = new ArrayList<>();
        previousAdapter = new NameListAdapter(mActivity, previousList);
        secondaryAdapter = new NameListAdapter(mActivity, secondaryList);
        previousMenuList.setAdapter(previousAdapter);
        secondaryMenuList.setAdapter(secondaryAdapter);
        // Must run after the adapters are set, because the response handler writes into
        // previousList and refreshes previousAdapter.
        loadPreviousMenu();
        bindItemClicks();
    }

    /**
     * 加载上级菜单数据
     */
    private void loadPreviousMenu() {
        // bindLifecycle ties the request to this screen's lifecycle, so results are not delivered
        // into a screen that has gone away.
        ApiClient.getInstance().getService().getFirstDivisions()
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<NameIdListModel>(this) {
                    @Override
                    protected void onSuccess(NameIdListModel s) {
                        onResult(s);
                    }

                    protected void onResult(NameIdListModel result){
                        ArrayList<NameIdModel> children = result.getList();
                        // Appends rather than replaces, so the top-level list is built from this
                        // single load.
                        previousList.addAll(children);
                        previousAdapter.notifyDataSetChanged();
                        // An empty response leaves the second list empty and firstDivisionId null
                        // until the user taps a row.
                        if (children.size() > 0 && firstLoad) {
                            firstLoad = false;
                            NameIdModel first = (NameIdModel) previousList.get(0);
                            previousMenuList.setSelection(0);
                            previousAdapter.setSelectedPosition(0);
                            firstDivisionId = first.getId();
                            loadSecondaryMenu(first);
                        }
                    }
                });
    }

    /**
     * 加载下级菜单数据
     */
    private void loadSecondaryMenu(NameIdModel nameIdModel) {

        // Each call replaces the whole second list with the children of the given division.
        ApiClient.getInstance().getService()
                .getSubDivisions(nameIdModel.getId(),0)
                .compose(RxSchedulers.ioToMain())
                .compose(bindLifecycle())
                .subscribe(new ApiObserver<NameIdListModel>(this) {
                    @Override
                    protected void onSuccess(NameIdListModel s) {
                        onResult(s);
                    }
                    protected void onResult(NameIdListModel result){
                        // Clearing first stops children of a previously selected division from
                        // mixing with the new ones.
                        secondaryList.clear();
                        secondaryList.addAll(result.getList());
                        secondaryAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 绑定点击事件
     */
    private void bindItemClicks() {
        previousMenuList.setOnItemClickListener((p, v, pos, id) -> onPreviousItemClick(p, v, pos, id));
        secondaryMenuList.setOnItemClickListener((p, v, pos, id) -> onSecondaryItemClick(p, v, pos, id));
    }

    /**
     * 上级菜单单击完成回调
     */
    private void onPreviousItemClick(AdapterView parent, View view, int position, long id) {
        // The highlight is set at once, before the children arrive, so the tapped row shows as
        // selected straight away.
        previousAdapter.setSelectedPosition(position);
        NameIdModel nameIdModel = (NameIdModel) parent.getItemAtPosition(position);
        firstDivisionId = nameIdModel.getId();
        loadSecondaryMenu(nameIdModel);
    }

    /**
     * 下级菜单单击完成回调
     */
    private void onSecondaryItemClick(AdapterView parent, View view, int position, long id) {
        NameIdModel nameIdModel = (NameIdModel) parent.getItemAtPosition(position);
        // Reuses the launching intent, so any extras the caller passed come back alongside the
        // three added here.
        Intent intent = getIntent();
        intent.putExtra("firstDivisionId", firstDivisionId);
        intent.putExtra("divisionName", nameIdModel.getName());
        intent.putExtra("divisionId", nameIdModel.getId());
        setResult(RESULT_OK,intent);
        mActivity.finish();
    }
}
