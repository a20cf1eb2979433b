/*
 * Exposes its LinearLayout root through getRoot, narrowing ViewBinding's return type so callers
 * need no extra cast.
 */
package com.welbebex.doctor.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * @ClassName ActivityFreeConsultBinding
 */
public final class ActivityFreeConsultBinding implements ViewBinding {

    private LinearLayout root;


    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
