/*
 * Implements ViewBinding; getRoot returns the stored root field, declared as LinearLayout so
 * callers skip casting it.
 */
package com.welbebex.doctor.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * @ClassName ActivityInspectionCheckOrdersBinding
 */
public final class ActivityInspectionCheckOrdersBinding implements ViewBinding {

    private LinearLayout root;


    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
