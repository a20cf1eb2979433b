/*
 * Serves one NewsItemFragment per category in a ViewPager, keyed by category id, with each
 * category name as the tab title. Fragments are created lazily and kept in a SparseArray keyed by
 * position, so later getItem calls for the same index return the same instance.
 */
package com.welbebex.doctor.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welbebex.doctor.fragment.NewsItemFragment;
import com.welbebex.doctor.model.NameIdModel;

import java.util.ArrayList;

public class NewsPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<NameIdModel> items;
    /**
     * Maps a position to the fragment built for it. Nothing here clears entries, so each stays
     * tied to its index.
     */
    private SparseArray fragmentCache;

    public NewsPagerAdapter(FragmentManager fm, ArrayList<NameIdModel> items) {
        super(fm);
        fragmentCache = new SparseArray();
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for
        // that position, and this cache adds reuse on top of that.
        Fragment fragment = (Fragment) fragmentCache.get(position, null);
        if (fragment == null) {
            fragment = NewsItemFragment.newInstance(items.get(position).getId());
            fragmentCache.put(position, fragment);
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only forwards to the base class, which reattaches or creates the fragment for the
        // position.
        return super.instantiateItem(container, position);
    }
}
