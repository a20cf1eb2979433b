/*
 * Shows the first picked image in the ImageView held by the shared reference, using Glide, then
 * passes that same URI to the activity's qualification-image upload.
 */
package com.welbebex.doctor.activity.account

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.welbebex.doctor.dialog.ImagePickDialog
import java.util.concurrent.atomic.AtomicReference

/**
 * 选择图片后显示到预览控件 监听
 */
class AvatarPickListener internal constructor(
    private val activity: CompleteDataActivity, private val ref: AtomicReference<ImageView?>
) : ImagePickDialog.OnImagePickListener {
    override fun onImagesPicked(uris: MutableList<Uri>) {
        // Only uris[0] is used, so the list must be non-empty, and the reference must already hold
        // a view because the !! fails on null.
        Glide.with(activity).load(uris[0]).into(ref.get()!!)
        activity.uploadQualificationImage(uris[0])
    }

}
