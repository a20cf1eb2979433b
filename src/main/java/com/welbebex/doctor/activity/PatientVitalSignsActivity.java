/*
 * Shows one patient's recorded body data in five tabs, one tab per measurement type. readIntent
 * stores the patient's personal id. initView then builds one UserRecordBodyDataListFragment per
 * type code, in array order, and serves them through a pager adapter linked to the tab bar. Page i
 * therefore shows typeCodes[i] under titles[i], so the two arrays must keep the same length and
 * order.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welbebex.doctor.R;
import com.welbebex.doctor.fragment.UserRecordBodyDataListFragment;

import java.util.ArrayList;
import java.util.Objects;

import util.Logger;

public final class PatientVitalSignsActivity extends BaseActivity {

    public static final Starter starter = new Starter();
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Replaced by the intent value in readIntent; the fragments get whatever value this holds when
     * initView runs.
     */
    private String personalId = "";
    private ArrayList fragments = new ArrayList();
    /**
     * Parallel to titles: index 0 pairs code 1 with the first title, and so on up to code 5. The
     * tab count comes from this array's length.
     */
    private final int[] typeCodes = {1, 2, 3, 4, 5};
    private final String[] titles = {"血压", "血糖", "体重", "体温", "心率"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vital_signs;
    }

    @Override
    protected void readIntent(Intent intent) {
        String personalId = intent.getStringExtra("personalId");
        // A missing "personalId" extra fails here with NullPointerException.
        Objects.requireNonNull(personalId);
        this.personalId = personalId;
        Logger.log("PatientVitalSignsActivity", personalId);
    }

    @Override
    protected void initView(Bundle bundle) {
        setTitleText("生命体征");
        int[] codes = this.typeCodes;
        int length = codes.length;
        int index = 0;
        while (index < length) {
            int type = codes[index];
            UserRecordBodyDataListFragment fragment = UserRecordBodyDataListFragment.Companion.newInstance(type, this.personalId);
            this.fragments.add(fragment);
            index++;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Behavior flag 1 is FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only
        // the visible page is resumed.
        this.pagerAdapter = new FragmentPagerAdapter(supportFragmentManager, 1) {
            public int getCount() {
                return fragments.size();
            }

            public Fragment getItem(int position) {
                Object obj = fragments.get(position);
                return (Fragment) obj;
            }

            public CharSequence getPageTitle(int position) {
                // Indexed by the same position as fragments, and that works only because fragments
                // was filled in typeCodes order.
                return titles[position];
            }
        };
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        FragmentPagerAdapter fragmentPagerAdapter = this.pagerAdapter;
        viewPager.setAdapter(fragmentPagerAdapter);
        // With 5 fragments the limit is 4, so every page stays attached after first use and
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(this.fragments.size() - 1);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }



    public static final class Starter {
        private Starter() {
        }

        public final void start(Activity activity, String personalId) {
            Intent intent = new Intent(activity, PatientVitalSignsActivity.class);
            intent.putExtra("personalId", personalId);
            activity.startActivity(intent);
        }
    }

}
