/*
 * Shows two tabbed fragments in one container: tab position 0 holds a PoolFragment and position 1
 * a PoolReplyFragment. Each fragment is created and added the first time its tab is shown, and
 * after that it is only hidden or shown, so its state survives tab switches. initData first picks
 * up the fragments the FragmentManager already holds after recreation, then builds the tabs, shows
 * tab 0 and routes tab selection to showTab.
 */
package com.welbebex.doctor.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.welbebex.doctor.R;
import com.welbebex.doctor.fragment.PoolFragment;
import com.welbebex.doctor.fragment.PoolReplyFragment;

import kotlin.jvm.internal.Intrinsics;

import util.DensityUtil;

public final class FreeConsultActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    private PoolFragment poolFragment;

    private PoolReplyFragment poolReplyFragment;

    /**
     * Null fields are skipped, so fragments not yet created are left alone.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        PoolFragment poolFragment = this.poolFragment;
        if (poolFragment != null) {
            Intrinsics.checkNotNull(poolFragment);
            transaction.hide(poolFragment);
        }
        PoolReplyFragment poolReplyFragment = this.poolReplyFragment;
        if (poolReplyFragment != null) {
            Intrinsics.checkNotNull(poolReplyFragment);
            transaction.hide(poolReplyFragment);
        }
    }

    /**
     * Every call hides both fragments and then shows or adds only the one for index, all in a
     * single committed transaction; an index other than 0 or 1 leaves both hidden.
     */
    private void showTab(int index)
    {
        FragmentManager manager = fragmentManager;
        Intrinsics.checkNotNull(manager);
        FragmentTransaction transaction = manager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "manager!!.beginTransaction()");
        hideAllFragments(transaction);
        if (index != 0)
        {
            if (index == 1)
            {
                PoolReplyFragment poolReplyFragment = this.poolReplyFragment;
                if (poolReplyFragment == null)
                {
                    // Stored in the field before adding, so later calls take the show branch
                    // instead of adding a second copy; the pool branch below works the same way.
                    this.poolReplyFragment = new PoolReplyFragment();
                    PoolReplyFragment replyFragment = this.poolReplyFragment;
                    Intrinsics.checkNotNull(replyFragment);
                    transaction.add(R.id.my_consult_fl, replyFragment);
                }
                else
                {
                    Intrinsics.checkNotNull(poolReplyFragment);
                    transaction.show(poolReplyFragment);
                }
            }
        }
        else
        {
            PoolFragment poolFragment = this.poolFragment;
            if (poolFragment == null)
            {
                this.poolFragment = new PoolFragment();
                PoolFragment fragment3 = this.poolFragment;
                Intrinsics.checkNotNull(fragment3);
                transaction.add(R.id.my_consult_fl, fragment3);
            }
            else
            {
                Intrinsics.checkNotNull(poolFragment);
                transaction.show(poolFragment);
            }
        }
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_consult;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.free_consult1));
        fragmentManager = getSupportFragmentManager();
        // After a configuration change the manager restores the earlier fragments; reusing them
        // here keeps showTab from adding duplicates on top of the restored ones.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored instanceof PoolReplyFragment) {
                poolReplyFragment = (PoolReplyFragment) restored;
            } else if (restored instanceof PoolFragment) {
                poolFragment = (PoolFragment) restored;
            }
        }
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        TabLayout.Tab tab = tabLayout.newTab().setText("\u54a8\u8be2\u6c60");
        tabLayout.addTab(tab);
        tab = tabLayout.newTab().setText("\u5df2\u56de\u590d");
        tabLayout.addTab(tab);
        DensityUtil.adjustTabIndicator(tabLayout);
        // The first added tab is already selected when it is added, before the listener exists, so
        // tab 0 is shown directly here; reselecting a tab later does nothing.
        showTab(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab param1Tab) {
                Intrinsics.checkNotNullParameter(param1Tab, "tab");
            }

            @Override
            public void onTabSelected(TabLayout.Tab param1Tab) {
                Intrinsics.checkNotNullParameter(param1Tab, "tab");
                FreeConsultActivity.this.showTab(param1Tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab param1Tab) {
                Intrinsics.checkNotNullParameter(param1Tab, "tab");
            }
        });
    }

}
