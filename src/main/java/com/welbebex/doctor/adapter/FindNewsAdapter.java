/*
 * Binds a news item into a row: its image is loaded by ImageLoader with the adapter context, and
 * its title and description are set as text.
 */
package com.welbebex.doctor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.HomePageModel;

import util.ImageLoader;

public class FindNewsAdapter extends BaseQuickAdapter<HomePageModel.NewsInfoBean, BaseViewHolder> {

    public FindNewsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageModel.NewsInfoBean item) {
        ImageLoader.loadImage(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.imageView));
        helper.setText(R.id.tv_name,item.getTitle())
                .setText(R.id.tv_content,item.getDescription());
    }
}
