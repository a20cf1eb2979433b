package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.CaseModel;

import t7.k_2;

public final class CaseModelAdapter extends BaseQuickAdapter<CaseModel, BaseViewHolder> {

    public CaseModelAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void s(BaseViewHolder helper, CaseModel item) {
        k_2.f(helper, "helper");
        k_2.f(item, "item");
        helper.n(R.id.tv_model_name, item.getTitle());
        helper.n(R.id.tv_model_remark, item.getRemark());
        helper.b(R.id.tv_use_model);
    }
}
