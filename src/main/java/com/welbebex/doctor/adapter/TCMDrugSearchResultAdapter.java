/*
 * Shows each drug in the search results as a single row with only its name.
 */
package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.DrugModel;

public final class TCMDrugSearchResultAdapter extends BaseQuickAdapter<DrugModel.Drug, BaseViewHolder> {
    public TCMDrugSearchResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugModel.Drug item) {
        helper.setText(R.id.tv_name, item.getDrugName());
    }
}
