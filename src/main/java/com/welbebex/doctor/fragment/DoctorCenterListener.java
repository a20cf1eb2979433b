/*
 * Listener for DoctorCenterFragment that keeps the MainActivity it was built with.
 */
package com.welbebex.doctor.fragment;

import com.welbebex.doctor.activity.MainActivity;

/**
 * MainActivity 交给"我的"页的回调
 */
public final class DoctorCenterListener implements DoctorCenterFragment.DoctorCenterListener {
    final MainActivity activity;

    public DoctorCenterListener(MainActivity activity) {
        this.activity = activity;
    }
}
