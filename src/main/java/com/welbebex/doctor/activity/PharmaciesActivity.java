/*
 * Hosts a PharmaciesFragment full screen with no title bar; choosing a pharmacy in it starts
 * PharmacyDrugActivity for that pharmacy.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.os.Bundle;

import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.Pharmacy;
import com.welbebex.doctor.fragment.PharmaciesFragment;

public final class PharmaciesActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_without_titlebar;
    }

    @Override
    protected void initView(Bundle bundle) {
        PharmaciesFragment fragment = new PharmaciesFragment();
        // The listener is set before the fragment is committed, so it is in place before the
        // fragment can report any click.
        fragment.setOnPharmacyClickListener(new PharmaciesFragment.OnPharmacyClickListener() {
            @Override
            public void onPharmacyClick(Pharmacy pharmacy) {
                // Launcher is a static member of PharmacyDrugActivity, reached through the class,
                // not through an instance.
                PharmacyDrugActivity.Launcher launcher = PharmacyDrugActivity.Launcher;
                Activity act = PharmaciesActivity.this.act;
                launcher.start(act, pharmacy);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }
}
