/*
 * Shows the doctor's recipe pages in a tabbed pager and starts prescription writing from the title
 * action. initViews puts three pages in a fixed order: two RecipeFragment pages created with 0 and
 * 1, then a SuggestStatisticsFragment. It passes them to RecipePagerAdapter and links the
 * TabLayout to the ViewPager. Tapping the title action shows a one-time tip on first use, stored
 * in this activity's preferences, and then leads to the writing flow. That flow either offers a
 * prescription-type dialog or opens FaceWestMedicineRecipeActivity directly, depending on
 * canUseTcmPrescription. Results returned with RESULT_OK are passed on to the fragments.
 */
package com.welbebex.doctor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.RecipePagerAdapter;
import com.welbebex.doctor.fragment.RecipeFragment;
import com.welbebex.doctor.fragment.SuggestStatisticsFragment;
import com.welbebex.doctor.recipe.FaceTcmRecipeActivity;
import com.welbebex.doctor.recipe.FaceWestMedicineRecipeActivity;

import java.util.ArrayList;
import java.util.List;

import account.AccountManager;

import util.DensityUtil;

public class MyRecipeActivity extends com.welbebex.doctor.activity.BaseActivity {
    ViewPager viewPager;

    TabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_viewpager;
    }

    /**
     * A field initializer runs once, when the activity object is constructed. The AccountManager
     * answer is therefore fixed for this instance, and a later change only shows in a new instance
     * of the activity.
     */
    private final boolean canUseTcmPrescription = AccountManager.isTcmEnabled();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The second string labels the title action, and each tap on it runs onAddRecipeClick.
        setTitleWithAction(getString(R.string.my_recipe), getString(R.string.add_write_recipe), this::onAddRecipeClick);

        // The list order is the tab order: positions 0 and 1 are RecipeFragment pages made with
        // arguments 0 and 1, and position 2 is the statistics page.
        RecipeFragment drugFragment = RecipeFragment.newInstance(0);
        RecipeFragment testFragment = RecipeFragment.newInstance(1);
        Fragment statisticsFragment = new SuggestStatisticsFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(drugFragment);
        fragments.add(testFragment);
        fragments.add(statisticsFragment);
        RecipePagerAdapter adapter = new RecipePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page, takes the tab titles from the
        // adapter, and keeps the selected tab in step with the swiped page.
        tabLayout.setupWithViewPager(viewPager);
        DensityUtil.adjustTabLayout(tabLayout);

        // Selecting a tab moves the pager to the same position, so tab 2 shows the statistics
        // page. Unselect and reselect do nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void onAddRecipeClick(View view) {
        // getPreferences returns a preferences file private to this activity, so the first-use
        // flag is not shared with other screens.
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        boolean isFirstInAddWriteSuggest = sharedPreferences.getBoolean("isFirstInAddWriteSuggest", true);
        // The default of true means the tip appears on the first tap when the key has never been
        // written. The flag is set to false before the dialog opens, so the tip appears at most
        // once. apply() writes to disk asynchronously.
        if (isFirstInAddWriteSuggest) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFirstInAddWriteSuggest", false);
            editor.apply();
            showFirstUseTip();
        } else {
            if (canUseTcmPrescription) {
                showPrescriptionTypeDialog();
            } else {
                startActivity(new Intent(this, FaceWestMedicineRecipeActivity.class));
            }
        }
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap, so its single button is the only
     * way out, and that button continues to onTipAcknowledged.
     */
    private void showFirstUseTip() {
        new AlertDialog
                .Builder(mActivity)
                .setTitle("说明")
                .setMessage("此功能为医生快速开方需求所用，医生通过面诊等方式可以直接通过此功能开出电子处方。")
                .setCancelable(false)
                .setNegativeButton("知道了", (dialog, which) -> {
                    onTipAcknowledged(dialog, which);
                })
                .create()
                .show();
    }

    /**
     * Makes the same choice as the else branch of onAddRecipeClick, so a first-time user ends up
     * where a returning user would. Both places must change together.
     */
    private void onTipAcknowledged(DialogInterface dialog, int which) {
        if (canUseTcmPrescription) {
            showPrescriptionTypeDialog();
        } else {
            startActivity(new Intent(this, FaceWestMedicineRecipeActivity.class));
        }
    }

    /**
     * The item index decides the result in onPrescriptionTypeSelected: index 0, the first string,
     * opens the west-medicine screen and index 1 opens the Tcm screen. Reordering this array swaps
     * what each choice opens.
     */
    private void showPrescriptionTypeDialog() {
        String[] items = {"西药处方", "中药处方"};
        new AlertDialog
                .Builder(this)
                .setTitle("选择处方类型")
                .setItems(items, (dialog, which) -> {
                    onPrescriptionTypeSelected(dialog, which);
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private void onPrescriptionTypeSelected(DialogInterface dialog, int which) {
        // Only 0 is tested, so every other index, in practice 1, opens FaceTcmRecipeActivity.
        if (which == 0) {
            startActivity(new Intent(this, FaceWestMedicineRecipeActivity.class));
        } else {
            startActivity(new Intent(this, FaceTcmRecipeActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded. Each fragment the support manager currently holds
        // receives every request code, so each fragment must check requestCode itself.
        if (resultCode == RESULT_OK) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
