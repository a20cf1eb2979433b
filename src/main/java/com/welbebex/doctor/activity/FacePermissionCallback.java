/*
 * Handles the result of the face-collection permission request. Only when every requested
 * permission is granted does it start face collection on the owning activity with code 122, which
 * CompleteDataActivity handles.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.util.Log;

import com.welbebex.doctor.activity.face.FaceCollectActivity;

import java.util.List;

import permission.PermissionCallback;
import permission.PermissionRequester;

import util.ToastUtil;

class FacePermissionCallback implements PermissionCallback {
    final CompleteDataActivity activity;

    FacePermissionCallback(CompleteDataActivity completeDataActivity) {
        activity = completeDataActivity;
    }

    @Override
    public void onGranted(List permissions, boolean all) {
        if (all) {
            activity.startActivityForResult(new Intent(activity.mContext, FaceCollectActivity.class), 122);
        } else {
            Log.d("EaseChatFragment", "获取部分权限成功，但部分权限未正常授予");
        }
    }

    /**
     * If the user chose never to be asked again, the request cannot show again, so the app's
     * settings screen is opened instead.
     */
    @Override
    public void onDenied(List permissions, boolean never) {
        if (never) {
            PermissionRequester.openSettings(activity, permissions);
        } else {
            ToastUtil.show("您拒绝了必要权限,该功能无法使用");
            Log.d("EaseChatFragment", "获取权限失败");
        }
    }
}
