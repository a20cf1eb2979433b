/*
 * Implements ViewBinding; getRoot returns the stored root field, declared as LinearLayout so
 * callers skip casting it.
 */
package com.welbebex.doctor.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * @ClassName ActivityImageReportDetailBinding
 */
public final class ActivityImageReportDetailBinding implements ViewBinding {

    private LinearLayout root;


    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
