/*
 * Handles a permission request result. A full grant opens FaceCollectActivity through the
 * activity's faceLauncher. A denial with never set passes the denied list to
 * PermissionRequester.startPermissionActivity, and any other result only logs or shows a toast.
 */
package com.welbebex.doctor.activity.account

import android.content.Intent
import android.util.Log
import com.welbebex.doctor.activity.face.FaceCollectActivity
import permission.PermissionCallback
import permission.PermissionRequester
import util.ToastUtil

/**
 * 权限结果监听
 */
class PermissionResultListener internal constructor(private val activity: CompleteDataActivity) :
    PermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // A partial grant does not open face collection; it only writes a log line.
        if (all) {
            val intent = Intent(activity, FaceCollectActivity::class.java)
            activity.faceLauncher.launch(intent)
        } else {
            Log.d("EaseChatFragment", "获取部分权限成功，但部分权限未正常授予")
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        // When never is true, the denied permissions are passed on and no toast is shown.
        if (never) {
            PermissionRequester.startPermissionActivity(activity, permissions)
        } else {
            ToastUtil.show("您拒绝了相机权限,该功能无法使用")
            Log.d("EaseChatFragment", "获取权限失败")
        }
    }

}
