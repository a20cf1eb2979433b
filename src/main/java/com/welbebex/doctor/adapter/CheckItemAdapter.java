package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.CheckItem;

import t7.k_2;

public final class CheckItemAdapter extends BaseQuickAdapter<CheckItem, BaseViewHolder> {
    public CheckItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void s(BaseViewHolder helper, CheckItem item) {
        k_2.f(helper, "helper");
        k_2.f(item, "item");
        helper.n(R.id.tv_type, item.getSubclassItemName());
        helper.n(R.id.tv_result, item.getSubclassResult());
        helper.n(R.id.tv_exception, item.getSubclassAbnormal());
        helper.n(R.id.tv_normal, item.getSubclassReference());
    }
}
