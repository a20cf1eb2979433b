/*
 * Implements ViewBinding by returning the LinearLayout kept in root; the covariant return spares
 * callers a cast.
 */
package com.welbebex.doctor.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * @ClassName ActivityChatDoctorListBinding
 */
public final class ActivityChatDoctorListBinding implements ViewBinding {

    private LinearLayout root;


    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
