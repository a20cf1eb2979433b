/*
 * Fetches the news categories once the views are found and builds a tab strip over a pager, with
 * one page per category. initViews finds the pager and tab layout, then loadNewsCategories
 * requests the data. Its observer hands the list through applyNewsList to setupViewPager, which
 * attaches a NewsPagerAdapter and links the tabs to the pager.
 */
package com.welbebex.doctor.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.NewsPagerAdapter;
import com.welbebex.doctor.model.NewsCategoryModel;

import java.util.ArrayList;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.DensityUtil;

public final class FindFragment extends BaseFragment {
    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * Public static bridge that lets the anonymous observer reach the private setupViewPager.
     */
    public static final void applyNewsList(FindFragment fragment, ArrayList list) {
        fragment.setupViewPager(list);
    }

    private final void loadNewsCategories() {
        ApiClient.getInstance().getApi().getNewsCategory().compose(RxSchedulers.ioToMain()).compose(this.bindLifecycle()).subscribe(new ApiObserver(this.getActivity()) {
            @Override
            public void onSuccess(Object o) {
                onResult((NewsCategoryModel) o);
            }

            protected void onResult(NewsCategoryModel result) {
                FindFragment fragment = FindFragment.this;
                ArrayList list = result.getList();
                FindFragment.applyNewsList(fragment, list);
            }
        });
    }

    private final void setupViewPager(ArrayList items) {
        NewsPagerAdapter adapter = new NewsPagerAdapter(getChildFragmentManager(), items);

        ViewPager pager = this.viewPager;
        if (pager != null) {
            pager.setAdapter(adapter);
        }

        if (pager != null) {
            // Keeps every other page alive beside the current one; with 5 categories the limit is
            // 4, so no page is torn down when switching tabs.
            pager.setOffscreenPageLimit(items.size() - 1);
        }

        TabLayout layout = this.tabLayout;
        // Tabs are created from the pager's adapter, one per category, so the adapter is set above
        // first.
        layout.setupWithViewPager(pager);

        DensityUtil.adjustTabLayout(this.tabLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        this.viewPager = view.findViewById(R.id.content_viewpager);
        this.tabLayout = view.findViewById(R.id.tabLayout);
        this.loadNewsCategories();
    }
}
