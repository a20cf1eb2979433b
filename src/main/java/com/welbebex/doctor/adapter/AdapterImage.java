package com.welbebex.doctor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;

import h0.e0_2;

import t7.k_2;

public final class AdapterImage extends BaseQuickAdapter<String, BaseViewHolder> {
    public AdapterImage(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void s(BaseViewHolder helper, String item) {
        k_2.f(helper, "helper");
        com.bumptech.glide.b_2.u(w).s(item).a(q0.h_2.l0((new e0_2(w.getResources().getDimensionPixelOffset(R.dimen.dp_4))))).X(R.drawable.ease_default_image).h().j(R.drawable.ease_default_image).w0((ImageView)helper.f(R.id.appCompatImage));
    }
}
