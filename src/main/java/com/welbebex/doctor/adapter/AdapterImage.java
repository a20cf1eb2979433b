/*
 * Loads each string item as an image source into the row's image view through Glide, clipped with
 * rounded corners sized from the dp_4 dimension. The same default drawable serves as both
 * placeholder and error image. dontAnimate skips the fade-in, so recycled rows swap images at
 * once.
 */
package com.welbebex.doctor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterImage extends BaseQuickAdapter<String, BaseViewHolder> {
    public AdapterImage(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        com.bumptech.glide.Glide.with(mContext).load(item).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform((new RoundedCorners(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_4))))).placeholder(R.drawable.ease_default_image).dontAnimate().error(R.drawable.ease_default_image).into((ImageView)helper.getView(R.id.appCompatImage));
    }
}
