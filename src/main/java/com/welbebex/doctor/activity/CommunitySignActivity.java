/*
 * Shows the responsibility plates returned for the current user as a tab pager, with a detail area
 * below it. loadPlates fetches the plates, and an empty result shows an empty view instead.
 * Otherwise each plate gets a tab fragment for the pager and a detail fragment stored in
 * fragmentList at the same index. Selecting a page calls showFragment with that index.
 * showFragment hides every detail fragment, then shows that plate's detail fragment, or adds it
 * first.
 */
package com.welbebex.doctor.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.FragmentViewpagerAdapter;
import com.welbebex.doctor.fragment.ResponsibilityPlateDetailFragment;
import com.welbebex.doctor.fragment.ResponsibilityPlateFragment;
import com.welbebex.doctor.model.PagingResult;
import com.welbebex.doctor.model.ResponsibilityPlate;
import com.welbebex.doctor.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import account.AccountManager;

import network.ApiObserver;
import network.ApiClient;
import network.RxSchedulers;

/**
 * 社区签约
 */
public final class CommunitySignActivity extends BaseActivity {

    /**
     * Indexed like the pager pages: entry i is the detail fragment for plate i, which showFragment
     * relies on.
     */
    private final List fragmentList = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_sign;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("社区签约");
        loadPlates();
    }

    //加载责任板块
    private void loadPlates() {
        ApiClient.getInstance().getApiService().getResponsibilityPlates(AccountManager.getUserId()).compose(RxSchedulers.ioToMain()).compose(bindLifecycle()).subscribe(new ApiObserver(this) {
            public void onResult(Object pagingResult) {
                onPlatesLoaded((PagingResult) pagingResult);
            }

            protected void onPlatesLoaded(PagingResult result) {
                populatePlates(result.getList());
            }
        });
    }

    private void populatePlates(final List plateList) {
        if (plateList.isEmpty()) {
            final View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
            final FrameLayout frameLayout = findViewById(R.id.fl_empty);
            // 0 is View.VISIBLE. The container is revealed only when the plate list is empty.
            frameLayout.setVisibility(0);
            frameLayout.addView(emptyView);
        } else {
            final SparseArray fragments = new SparseArray();
            int i = 0;
            Iterator iterator = plateList.iterator();
            while (iterator.hasNext()) {
                Object plate = iterator.next();
                ResponsibilityPlate plate_model = (ResponsibilityPlate) plate;
                // Keys in fragments and indexes in fragmentList advance together, so page i and
                // detail fragment i both refer to plate i. For example, three plates give tabs 0
                // to 2 and detail fragments 0 to 2.
                fragments.put(i, ResponsibilityPlateFragment.Companion.newInstance(plate_model));
                int i2 = i + 1;
                fragmentList.add(i, ResponsibilityPlateDetailFragment.Companion.newInstance(((ResponsibilityPlate) plateList.get(i)).getId()));
                i = i2;
            }
            final FragmentViewpagerAdapter pagerAdapter = new FragmentViewpagerAdapter(((CommunitySignActivity) this).getSupportFragmentManager(), fragments);
            final ViewPager mPager = findViewById(R.id.viewpager);
            mPager.setAdapter(pagerAdapter);
            final ViewPagerIndicator mIndicator = findViewById(R.id.vPagerIndicator);
            mIndicator.setViewPager(mPager);
            // Only onPageSelected acts, and it fires on later page changes. The first plate's
            // detail is therefore shown directly by showFragment(0) below.
            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    selectTab(CommunitySignActivity.this, position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            this.showFragment(0);
        }
    }

    private void showFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides every detail fragment currently attached, including the target if it was added
        // before. The show later in the same transaction makes the target visible again.
        Iterable fragments = fragmentManager.getFragments();
        Iterator iterator = fragments.iterator();

        while (iterator.hasNext()) {
            Object it = iterator.next();
            if (it instanceof ResponsibilityPlateDetailFragment) {
                transaction.hide((Fragment) it);
            }
        }

        // Before its first add a fragment has no tag, so the lookup misses and the fragment is
        // added with its index as tag (position 2 gets "2"). After that the tag is found and the
        // fragment is only shown.
        Fragment currentFragment = fragmentManager.findFragmentByTag(((Fragment) this.fragmentList.get(position)).getTag());
        if (currentFragment == null) {
            transaction.add(R.id.fragmentContainer, (Fragment) this.fragmentList.get(position), String.valueOf(position));
        } else {
            transaction.show(currentFragment);
        }

        transaction.commit();
    }

    /**
     * Static helper that the page listener uses to pass the selected position into showFragment.
     */
    private static final void selectTab(CommunitySignActivity activity, int position) {
        activity.showFragment(position);
    }
}
