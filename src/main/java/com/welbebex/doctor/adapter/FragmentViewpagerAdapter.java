/*
 * Pager adapter backed by a caller-supplied SparseArray of fragments.
 */
package com.welbebex.doctor.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class FragmentViewpagerAdapter extends FragmentPagerAdapter {
    private SparseArray fragments;

    public FragmentViewpagerAdapter(FragmentManager fm, SparseArray fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // SparseArray.get looks up by key, not index. With keys 0 to n-1 this equals the page
        // position, and a missing key returns null.
        return (Fragment) fragments.get(position);
    }
}
