/*
 * Handles the outcome of the camera permission request made from the patient-info fragment's scan
 * button. When every permission is granted, it gets the ID-card capture intent from IdCardHelper
 * and starts it with request code 342, which the fragment's onActivityResult matches to run
 * recognition. A permanent denial opens the settings dialog, and other failures are only logged.
 */
package com.welbebex.doctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

import permission.PermissionCallback;
import permission.PermissionRequester;

import util.IdCardHelper;

public final class CameraPermissionCallback implements PermissionCallback {
    /**
     * Kept so the callback can start the capture activity and show dialogs with this fragment as
     * host.
     */
    final CompletePatientInfoFragment fragment;

    CameraPermissionCallback(CompletePatientInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted(List permissions, boolean allGranted) {
        // Partial grants do not launch capture, because the capture screen needs the camera
        // permission.
        if (allGranted) {
            IdCardHelper idCardHelper = IdCardHelper.INSTANCE;
            Context requireContext = fragment.requireContext();
            Intent idCardIntent = idCardHelper.getIdCardIntent(requireContext);
            fragment.startActivityForResult(idCardIntent, 342);
            return;
        }
        Log.d("EaseChatFragment", "获取部分权限成功，但部分权限未正常授予");
    }

    @Override
    public void onDenied(List permissions, boolean neverAskAgain) {
        // The settings dialog is shown only when the system will no longer prompt, since asking
        // again would fail silently.
        if (neverAskAgain) {
            PermissionRequester.showSettingsDialog(fragment, permissions);
        } else {
            Log.d("EaseChatFragment", "获取权限失败");
        }
    }
}
