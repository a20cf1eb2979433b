/*
 * Binds case template rows with their title and remark. It registers the use-model button as a
 * clickable child, so taps on it reach the caller's child-click listener rather than the row
 * click.
 */
package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.CaseModel;

import kotlin.jvm.internal.Intrinsics;

public final class CaseModelAdapter extends BaseQuickAdapter<CaseModel, BaseViewHolder> {

    public CaseModelAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, CaseModel item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        helper.setText(R.id.tv_model_name, item.getTitle());
        helper.setText(R.id.tv_model_remark, item.getRemark());
        helper.addOnClickListener(R.id.tv_use_model);
    }
}
