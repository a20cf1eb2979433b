/*
 * Implements ViewBinding by returning the LinearLayout kept in root; the covariant return spares
 * callers a cast.
 */
package com.welbebex.doctor.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * @ClassName ActivityAccountBookBinding
 */
public final class ActivityAccountBookBinding implements ViewBinding {

    private LinearLayout root;


    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
