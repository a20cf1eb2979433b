/*
 * Implements ViewBinding; getRoot returns the stored root field, declared as LinearLayout so
 * callers skip casting it.
 */
package com.welbebex.doctor.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * @ClassName ActivityFaceWestMedicineRecpeBinding
 */
public final class ActivityFaceWestMedicineRecpeBinding implements ViewBinding {

    private LinearLayout root;


    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
