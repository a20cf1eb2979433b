/*
 * Gates an action on the storage permission request made by DoctorCenterFragment, running the
 * callback only when all requested permissions are granted. A permanent denial sends the user to
 * the permission screen, a plain denial shows a toast, and a partial grant is only logged.
 */
package com.welbebex.doctor.fragment;

import android.util.Log;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import permission.PermissionCallback;
import permission.PermissionRequester;

import util.ToastUtil;

public final class StoragePermissionListener implements PermissionCallback {
    final Function1<Object, Unit> callback;
    final com.welbebex.doctor.fragment.DoctorCenterFragment fragment;

    StoragePermissionListener(Function1<Object, Unit> callback, DoctorCenterFragment fragment) {
        this.callback = callback;
        this.fragment = fragment;
    }

    @Override
    public void onDenied(List permissions, boolean doNotAskAgain) {
        if (doNotAskAgain) {
            PermissionRequester.startPermissionActivity(this.fragment.requireActivity(), permissions);
        }
        else {
            ToastUtil.show("请开启储存权限后再使用该功能");
            Log.d("EaseChatFragment", "获取权限失败");
        }
    }

    @Override
    public void onGranted(List permissions, boolean allGranted) {
        if (allGranted) {
            // Passes the boxed true value; CaSignAction, the callback used for CA signing, ignores
            // its argument.
            this.callback.invoke(allGranted);
        }
        else {
            Log.d("EaseChatFragment", "获取部分权限成功，但部分权限未正常授予");
        }
    }
}
