/*
 * Backs a three-tab ViewPager with fragments supplied by the caller, in order. Fixed Chinese tab
 * titles are matched by index.
 */
package com.welbebex.doctor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecipePagerAdapter extends FragmentPagerAdapter {
    /**
     * Titles exist only for positions 0 to 2, so page titles line up with the first three
     * fragments.
     */
    private List titles = new ArrayList();
    private List<Fragment> fragments;

    public RecipePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;

        titles.add("待审核");
        titles.add("已发送");
        titles.add("查询统计");
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's instances directly. FragmentPagerAdapter asks for an item only when
        // its FragmentManager has none for that position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }
}
