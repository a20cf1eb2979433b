/*
 * Loads each image URL into its row. On tap, it opens BigImagePagerActivity with all of the
 * adapter's URLs joined by commas and the tapped row's position, so the pager starts on that
 * image.
 */
package com.welbebex.doctor.adapter

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welbebex.doctor.R
import com.welbebex.doctor.activity.BigImagePagerActivity
import util.ImageLoader

class ConsultImageAdapter(layoutResId: Int, data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val iv_image = helper.getView(R.id.iv_image) as ImageView
        // Surrounding whitespace is trimmed from the URL before it is loaded.
        ImageLoader.load(mContext, item.trim().toString(), iv_image)
        iv_image.setOnClickListener {
            BigImagePagerActivity.start(mContext as Activity, data.joinToString(","), helper.adapterPosition)
        }
    }
}
