/*
 * Hosts recipe-list fragments in a ViewPager and returns whichever recipe the user picks. Users
 * whose AccountManager.getUserType() is 3 get a second page and visible tabs tied to the pager.
 * Everyone else sees only the first page, with the tabs hidden. Both fragments report through
 * onRecipeSelected, which ends the activity with the chosen recipe as its result.
 */
package com.welbebex.doctor.recipe;

import account.AccountManager;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.BaseActivity;
import com.welbebex.doctor.adapter.CommonFragmentPagerAdapter;
import com.welbebex.doctor.model.TcmRecipePool;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import util.ViewUtil;

public final class TcmRecipePoolActivity extends BaseActivity implements TcmRecipeListFragment.OnRecipeSelectListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tab_viewpager;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("处方池");
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        TcmRecipeListFragment fragment1 = TcmRecipeListFragment.Companion.newInstance(true, false);
        fragment1.setOnRecipeSelectListener(this);
        TcmRecipeListFragment fragment2 = TcmRecipeListFragment.Companion.newInstance(false, true);
        fragment2.setOnRecipeSelectListener(this);
        List titles = CollectionsKt.listOf("经典方", "独家处方");
        List fragmentList = new ArrayList();
        fragmentList.add(fragment1);
        // Only user type 3 gets the second fragment, and only then are the tabs linked to the
        // pager through setupWithViewPager.
        if (AccountManager.getUserType() == 3) {
            TabLayout shownTabs = this.tabLayout;
            // tabLayout and viewPager are null-checked at each use, so a layout lacking either
            // view leaves the screen without tabs or pages instead of crashing.
            if (shownTabs != null) {
                ViewUtil.show(shownTabs);
            }
            TabLayout pagerTabs = this.tabLayout;
            if (pagerTabs != null) {
                pagerTabs.setupWithViewPager(this.viewPager);
            }
            fragmentList.add(fragment2);
        } else {
            TabLayout hiddenTabs = this.tabLayout;
            if (hiddenTabs != null) {
                ViewUtil.hide(hiddenTabs);
            }
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        CommonFragmentPagerAdapter pagerAdapter = new CommonFragmentPagerAdapter(supportFragmentManager, fragmentList, titles);
        ViewPager pager = this.viewPager;
        if (pager != null) {
            pager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public void onRecipeSelected(TcmRecipePool tcmRecipe) {
        Intrinsics.checkNotNullParameter(tcmRecipe, "tcmRecipe");
        Intent intent = getIntent();
        intent.putExtra("selected_tcm_recipe", tcmRecipe);
        setResult(-1, intent);
        finish();
    }
}
