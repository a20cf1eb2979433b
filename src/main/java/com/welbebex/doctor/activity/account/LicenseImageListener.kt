/*
 * Loads the first picked image with Glide into the activity's license ImageView, found by id when
 * the pick arrives, then uploads that URI through the activity.
 */
package com.welbebex.doctor.activity.account

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.welbebex.doctor.R
import com.welbebex.doctor.dialog.ImagePickDialog

/**
 * 执照图片选择监听
 */
class LicenseImageListener internal constructor(private val activity: CompleteDataActivity) :
    ImagePickDialog.OnImagePickListener {
    override fun onImagesPicked(uris: MutableList<Uri>) {
        Glide.with(activity).load(uris[0]).into(activity.findViewById<ImageView>(R.id.iv_license))

        activity.uploadLicenseImage(uris[0])
    }

}
