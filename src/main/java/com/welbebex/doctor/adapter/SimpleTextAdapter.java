/*
 * Shows each NameIdModel as a single row with its name in tv_name; ids are not displayed.
 */
package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.NameIdModel;

public final class SimpleTextAdapter extends BaseQuickAdapter<NameIdModel, BaseViewHolder> {
    public SimpleTextAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NameIdModel item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
