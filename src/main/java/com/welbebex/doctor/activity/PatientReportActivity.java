/*
 * Shows patient check-in reports split into three statuses, switching one container among three
 * PatientReportFragment instances through a RadioGroup. Opening the screen clears the
 * "hasNewPatient" flag in the "new_order" preferences. Existing fragments are first looked up by
 * tag so that restored ones are reused. showFragment then hides every fragment present and either
 * adds or shows the chosen one. Radio selection maps to an index, and the index maps to a tag and
 * a "type" argument: 0 is "wait_accept" with type 2, 1 is "accepted" with type 1, and 2 is
 * "refused" with type 0.
 */
package com.welbebex.doctor.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welbebex.doctor.R;
import com.welbebex.doctor.fragment.PatientReportFragment;

public class PatientReportActivity extends BaseActivity {

    RadioGroup statusGroup;

    PatientReportFragment waitAcceptFragment;
    PatientReportFragment acceptedFragment;
    PatientReportFragment refusedFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_report;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        statusGroup = (RadioGroup) findViewById(R.id.patient_group);
        // When the flag is true, opening this screen sets it back to false; when it is already
        // false nothing is written.
        SharedPreferences sp = getSharedPreferences("new_order", MODE_PRIVATE);
        boolean hasNew = sp.getBoolean("hasNewPatient", false);
        if (hasNew) {
            sp.edit().putBoolean("hasNewPatient", false).apply();
        }
        // This must be set before showFragment(0) below, which begins its transaction on it.
        fragmentManager = getSupportFragmentManager();
        // These lookups return null on a first launch. After recreation they return the fragments
        // the manager restored, so showFragment shows them instead of adding duplicates under the
        // same tags.
        waitAcceptFragment = (PatientReportFragment) fragmentManager.findFragmentByTag("wait_accept");
        acceptedFragment = (PatientReportFragment) fragmentManager.findFragmentByTag("accepted");
        refusedFragment = (PatientReportFragment) fragmentManager.findFragmentByTag("refused");
        statusGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onStatusChanged(group, checkedId);
        });
        setTitleText("患者报到");
        showFragment(0);
    }

    FragmentManager fragmentManager;

    private void onStatusChanged(RadioGroup group, int checkedId) {
        // Maps radio ids to page indexes. The order is not the button order: rbt_accept goes to 1,
        // rbt_wait_accept to 0 and rbt_refuse to 2. An unknown id changes nothing.
        switch (checkedId) {
            case R.id.rbt_accept:
                showFragment(1);
                break;
            case R.id.rbt_wait_accept:
                showFragment(0);
                break;
            case R.id.rbt_refuse:
                showFragment(2);
                break;
        }
    }

    private void showFragment(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hiding first leaves only the chosen fragment visible once the transaction commits. A
        // newly added fragment is visible by default.
        hideAllFragments(ft);
        switch (index) {
            /*待接诊*/
            case 0:
                if (waitAcceptFragment == null) {
                    waitAcceptFragment = new PatientReportFragment();
                    Bundle bundle = new Bundle();
                    // The type argument is not the index: index 0 passes 2, index 1 passes 1 and
                    // index 2 passes 0.
                    bundle.putInt("type", 2);
                    waitAcceptFragment.setArguments(bundle);
                    ft.add(R.id.patient_frag_container, waitAcceptFragment, "wait_accept");
                } else {
                    ft.show(waitAcceptFragment);
                }
                break;
            /*已接诊*/
            case 1:
                if (acceptedFragment == null) {
                    acceptedFragment = new PatientReportFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    acceptedFragment.setArguments(bundle);
                    ft.add(R.id.patient_frag_container, acceptedFragment, "accepted");
                } else {
                    ft.show(acceptedFragment);
                }
                break;
            /*拒绝*/
            case 2:
                if (refusedFragment == null) {
                    refusedFragment = new PatientReportFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    refusedFragment.setArguments(bundle);
                    ft.add(R.id.patient_frag_container, refusedFragment, "refused");
                } else {
                    ft.show(refusedFragment);
                }
                break;
        }
        // commit() runs the transaction later on the main thread, not immediately.
        ft.commit();
        // The switch above has assigned the field for this index, so shown is non-null for indexes
        // 0 to 2. The post defers the hint until after the current call returns.
        PatientReportFragment shown = index == 0 ? waitAcceptFragment : index == 1 ? acceptedFragment : refusedFragment;
        statusGroup.post(() -> shown.setUserVisibleHint(true)); // the page shown is the one visible to the user
    }

    /**
     * Only fragments already created are hidden; a null field means that page has never been
     * added.
     */
    private void hideAllFragments(FragmentTransaction ft) {
        if (waitAcceptFragment != null) {
            ft.hide(waitAcceptFragment);
        }
        if (acceptedFragment != null) {
            ft.hide(acceptedFragment);
        }
        if (refusedFragment != null) {
            ft.hide(refusedFragment);
        }
    }
}
