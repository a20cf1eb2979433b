package com.welbebex.doctor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.DoctorInfoDetailModel;

import t7.k_2;

import util.ImageLoader;

public final class ChatDoctorListAdapter extends BaseQuickAdapter<DoctorInfoDetailModel, BaseViewHolder> {
    public ChatDoctorListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void s(BaseViewHolder helper, DoctorInfoDetailModel item) {
        k_2.f(helper, "helper");
        k_2.f(item, "item");
        helper.n(R.id.tv_content, item.getDeptName() + "  " + item.getName());
        ImageLoader.loadAvatar(w, item.getPhoto(), (ImageView)helper.f(R.id.iv_avatar));
        ((ImageView)helper.f(R.id.select_iv)).setImageResource(item.getIsSelect() ? R.drawable.ic_chat_docotr_s : R.drawable.ic_chat_docotr_n);
    }
}
