/*
 * Fills each fan row with the fan's nickname, the attention time and an avatar loaded by
 * ImageLoader.loadAvatar. BaseQuickAdapter calls convert once per bound row.
 */
package com.welbebex.doctor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.FansListModel;

import java.util.List;

import util.ImageLoader;

public class MyFansAdapter extends BaseQuickAdapter<FansListModel.Fans, BaseViewHolder> {
    public MyFansAdapter(int layoutResId, List<FansListModel.Fans> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansListModel.Fans item) {
        helper.setText(R.id.tv_user_name, item.getNickName());
        helper.setText(R.id.tv_attention_time, item.getTime());
        ImageLoader.loadAvatar(mContext,
                item.getHead(),
                (ImageView) helper.getView(R.id.civ_fans));
    }
}
