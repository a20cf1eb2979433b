/*
 * Shows each image address in a grid cell; tapping a cell opens a full-screen pager over the whole
 * list.
 */
package com.welbebex.doctor.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welbebex.doctor.R
import com.welbebex.doctor.activity.BigImagePagerActivity
import util.ImageLoader

class GridImageAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {


    override fun convert(helper: BaseViewHolder, item: String) {

        val imageView = helper.getView<ImageView>(R.id.iv_image)

        // Whitespace is trimmed from the address before loading.
        ImageLoader.display(mContext, item.trim(), imageView)

        imageView.setOnClickListener { onImageClick(helper, it) }
    }

    private fun onImageClick(helper: BaseViewHolder, view: View) {

        // All addresses joined with commas and the tapped cell's adapter position go to the pager.
        // The cast fails unless the adapter's context is an Activity.
        BigImagePagerActivity.start(mContext as Activity, data.joinToString(","), helper.getAdapterPosition())
    }
}
