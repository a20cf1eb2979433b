package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.BuildingInfo;

import t7.k_2;

public final class BuildingAdapter extends BaseQuickAdapter<BuildingInfo, BaseViewHolder> {
    public BuildingAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void s(BaseViewHolder helper, BuildingInfo item) {
        k_2.f(helper, "helper");
        k_2.f(item, "item");
        helper.n(R.id.vBlock, item.getBuildName() + "（" + item.getBuildNumber() + "）");
        helper.n(R.id.vInputInfo, "录入: " + item.getNumber());
    }
}
