/*
 * Satisfies ViewBinding by handing back its private LinearLayout root field whenever getRoot is
 * called by callers.
 */
package com.welbebex.doctor.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * @ClassName ActivityExamineDefeatedBinding
 */
public final class ActivityExamineDefeatedBinding implements ViewBinding {

    private LinearLayout root;


    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
