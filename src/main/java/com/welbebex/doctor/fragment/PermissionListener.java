/*
 * Handles the permission result for CompletePatientInfoFragment. When every permission is granted,
 * it launches ResultLauncher on the fragment's activity with request code 344. A permanent denial
 * opens the permission screen through PermissionRequester, and other outcomes are only logged.
 */
package com.welbebex.doctor.fragment;

import android.util.Log;

import java.util.List;

import permission.PermissionCallback;
import permission.PermissionRequester;

import util.ResultLauncher;

public final class PermissionListener implements PermissionCallback {
    final CompletePatientInfoFragment fragment;

    PermissionListener(CompletePatientInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDenied(List permissions, boolean doNotAskAgain) {
        if (doNotAskAgain) {
            // Here the fragment itself, not its activity, is passed to PermissionRequester.
            PermissionRequester.startPermissionActivity(this.fragment, permissions);
        }
        else {
            Log.d("EaseChatFragment", "获取权限失败");
        }
    }

    @Override
    public void onGranted(List permissions, boolean allGranted) {
        if (allGranted) {
            ResultLauncher.launch(this.fragment.requireActivity(), 344);
        }
        else {
            Log.d("EaseChatFragment", "获取部分权限成功，但部分权限未正常授予");
        }
    }
}
