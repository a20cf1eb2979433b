/*
 * Shows patient evaluations in three tabs, each a PatientEvaluateFragment built with a string
 * argument "5", "3" or "1". The tab titles come from pageTitles by the same index. An anonymous
 * FragmentPagerAdapter serves pages and titles from these two collections, and the TabLayout is
 * linked to the pager.
 */
package com.welbebex.doctor.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welbebex.doctor.R;
import com.welbebex.doctor.fragment.PatientEvaluateFragment;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtil;

public class PatientEvaluateActivity extends BaseActivity {

    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_evaluate;
    }

    /**
     * This is a raw List, so getItem casts each element back to Fragment. The pager counts pages
     * from fragments but reads titles from the three-slot array, so a fourth fragment without a
     * title would throw ArrayIndexOutOfBoundsException.
     */
    private List fragments;
    private String[] pageTitles = new String[3];

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        setTitleText("患者评价");
        fragments = new ArrayList<>();
        // Arguments and titles pair by position: "5" goes with pageTitles[0], "3" with
        // pageTitles[1] and "1" with pageTitles[2].
        fragments.add(PatientEvaluateFragment.newInstance("5"));
        fragments.add(PatientEvaluateFragment.newInstance("3"));
        fragments.add(PatientEvaluateFragment.newInstance("1"));
        pageTitles[0] = "很满意";
        pageTitles[1] = "满意";
        pageTitles[2] = "不满意";
        // FragmentPagerAdapter keeps a page's fragment once it has been created, and calls getItem
        // only for a position it does not yet hold.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
}
