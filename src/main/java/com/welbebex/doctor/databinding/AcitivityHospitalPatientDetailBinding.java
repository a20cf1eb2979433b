/*
 * Satisfies ViewBinding by handing back its private LinearLayout root field whenever getRoot is
 * called, with no cast needed.
 */
package com.welbebex.doctor.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * @ClassName AcitivityHospitalPatientDetailBinding
 */
public final class AcitivityHospitalPatientDetailBinding implements ViewBinding {

    private LinearLayout root;

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
