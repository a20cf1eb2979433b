/*
 * Binds doctor rows for a chat selection list: department and name joined by two spaces, the
 * avatar loaded through ImageLoader, and a selection icon chosen from the item's select flag. The
 * icon is set on every bind, so it follows the model's flag as rows are recycled; the selection
 * itself lives on the item, not in the adapter.
 */
package com.welbebex.doctor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.DoctorInfoDetailModel;

import kotlin.jvm.internal.Intrinsics;

import util.ImageLoader;

public final class ChatDoctorListAdapter extends BaseQuickAdapter<DoctorInfoDetailModel, BaseViewHolder> {
    public ChatDoctorListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorInfoDetailModel item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        helper.setText(R.id.tv_content, item.getDeptName() + "  " + item.getName());
        ImageLoader.loadAvatar(mContext, item.getPhoto(), (ImageView)helper.getView(R.id.iv_avatar));
        ((ImageView)helper.getView(R.id.select_iv)).setImageResource(item.getIsSelect() ? R.drawable.ic_chat_docotr_s : R.drawable.ic_chat_docotr_n);
    }
}
