/*
 * Passes the first picked image URI to the activity's crop launcher, so the picked image goes on
 * to cropping.
 */
package com.welbebex.doctor.activity.account

import android.net.Uri
import com.welbebex.doctor.dialog.ImagePickDialog

/**
 * 选择图片后交给裁剪 监听
 */
class CameraPickListener internal constructor(private val activity: CompleteDataActivity) :
    ImagePickDialog.OnImagePickListener {
    override fun onImagesPicked(uris: MutableList<Uri>) {
        activity.avatarCropLauncher.launch(uris[0])
    }

}
