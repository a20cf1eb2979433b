/*
 * Lists the doctor's inspection orders. A loading dialog is shown and the account's orders are
 * requested. Only once the result arrives does the screen build a ViewPager with a single fragment
 * and link the TabLayout to it. The loading dialog is dismissed in onResult or when the screen
 * pauses.
 */
package com.welbebex.doctor.recipe;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.BaseActivity;
import com.welbebex.doctor.fragment.InspectCheckOrderFragment;
import com.welbebex.doctor.model.InspectOrderList;

import java.util.ArrayList;
import java.util.List;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.DensityUtil;

import dialog.LoadingDialog2;

public class CheckOrdersActivity extends BaseActivity {

    protected LoadingDialog2 loadingDialog;
    ViewPager viewPager;
    TabLayout tabLayout;
    private List fragments;
    /**
     * Sized for five titles, but only index 0 is filled; getPageTitle reads by pager position, so
     * any added fragment needs a title at the same index or its tab gets null.
     */
    private String[] pageTitles = new String[5];
    private InspectOrderList orderList = new InspectOrderList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspection_check_orders;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.setTitleText("检查检验订单");
        loadingDialog = new LoadingDialog2(this, "加载中");
        loadingDialog.show();
        loadOrders();
    }

    private void setupViewPager() {
        fragments = new ArrayList();
        // The first and only page receives the full order list with -1; its tab title, meaning
        // "all", is set at the matching index 0.
        fragments.add(InspectCheckOrderFragment.create(this.orderList, -1));
        pageTitles[0] = "全部";

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(this.getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles[position];
            }

        };
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        DensityUtil.adjustTabLayout(tabLayout);
    }

    private void loadOrders() {

        ApiClient.getInstance()
                .getService()
                .getInspectOrders(AccountManager.getAccountId())
                .compose(RxSchedulers.applySchedulers())
                .compose(this.bindLifecycle())
                .subscribe(new ApiObserver<InspectOrderList>(this) {
                    @Override
                    protected void onResult(@NonNull InspectOrderList result) {
                        orderList = result;
                        // The adapter is built only here, after the data arrives, so the fragment
                        // is created with the loaded list instead of the empty placeholder.
                        setupViewPager();
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResult is the only other place that dismisses the dialog, so this check keeps it from
        // staying up when the activity pauses before a result.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
