/*
 * Serves fragments and optional tab titles from two caller-owned lists, both indexed by page
 * position. The page count comes from the fragment list alone.
 */
package com.welbebex.doctor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List fragments;
    private final List titles;

    public CommonFragmentPagerAdapter(FragmentManager fm, List fragments, List titles) {
        super(fm);
        // Only fm and fragments are null-checked, so titles may be null.
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no title list, every page gets an empty title. A title list shorter than the
        // fragment list throws IndexOutOfBoundsException at the missing positions.
        List titleList = this.titles;
        if (titleList != null) {
            return (CharSequence) titleList.get(position);
        }

        return (CharSequence) "";
    }
}
