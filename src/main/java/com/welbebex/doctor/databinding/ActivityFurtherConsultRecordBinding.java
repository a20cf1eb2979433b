/*
 * Implements ViewBinding with a ConstraintLayout root; getRoot narrows the return type so callers
 * get that layout without casting.
 */
package com.welbebex.doctor.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * @ClassName ActivityFurtherConsultRecordBinding
 */
public final class ActivityFurtherConsultRecordBinding implements ViewBinding {

    private ConstraintLayout root;


    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
