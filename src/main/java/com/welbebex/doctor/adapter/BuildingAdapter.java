/*
 * Binds building rows with the building name followed by its number in full-width parentheses,
 * e.g. name A and number 3 give A（3）. A second line shows the entry count after a fixed label.
 */
package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.BuildingInfo;

import kotlin.jvm.internal.Intrinsics;

public final class BuildingAdapter extends BaseQuickAdapter<BuildingInfo, BaseViewHolder> {
    public BuildingAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, BuildingInfo item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        helper.setText(R.id.vBlock, item.getBuildName() + "（" + item.getBuildNumber() + "）");
        helper.setText(R.id.vInputInfo, "录入: " + item.getNumber());
    }
}
