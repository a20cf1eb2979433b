/*
 * Implements ViewBinding with a FrameLayout root; getRoot's narrowed type spares callers a cast.
 */
package com.welbebex.doctor.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityLaunchBinding implements ViewBinding {

    private FrameLayout root;

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
