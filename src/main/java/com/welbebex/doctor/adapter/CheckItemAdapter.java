/*
 * Binds each check result row with four texts taken from the item: the sub-item name, its result,
 * the abnormal marker and the reference value, each in its own column view. The adapter only
 * displays data and registers no click targets.
 */
package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.CheckItem;

import kotlin.jvm.internal.Intrinsics;

public final class CheckItemAdapter extends BaseQuickAdapter<CheckItem, BaseViewHolder> {
    public CheckItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        helper.setText(R.id.tv_type, item.getSubclassItemName());
        helper.setText(R.id.tv_result, item.getSubclassResult());
        helper.setText(R.id.tv_exception, item.getSubclassAbnormal());
        helper.setText(R.id.tv_normal, item.getSubclassReference());
    }
}
