/*
 * Hosts the TCM recipe list fragment under a title bar whose add action opens
 * AddMyExclusiveRecipeActivity for a result. When that screen returns RESULT_OK, the list
 * refreshes.
 */
package com.welbebex.doctor.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.BaseActivity;

public final class ExclusiveRecipeActivity extends BaseActivity {

    private final TcmRecipeListFragment recipeListFragment = TcmRecipeListFragment.Companion.newInstance(false, true);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleBar(getString(R.string.exclusive_recipe), getString(R.string.add_recipe), view -> onAddClick(ExclusiveRecipeActivity.this, view));

        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, recipeListFragment).commit();

    }

    private static final void onAddClick(ExclusiveRecipeActivity this$0, View v) {
        Intent intent = new Intent(this$0, AddMyExclusiveRecipeActivity.class);
        this$0.startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; the request code is not checked, so any OK result refreshes
        // the list and any other result, including cancel, leaves it as is.
        if (resultCode != -1) {
            return;
        }
        this.recipeListFragment.refresh();
    }



}
