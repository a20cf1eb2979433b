/*
 * Fills drug rows with the name, specification, manufacturer, stock count and price. Each value
 * after the name is prefixed with a fixed Chinese caption ending in a colon.
 */
package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.DrugModel;

public final class PharmacyDrugAdapter extends BaseQuickAdapter<DrugModel.Drug, BaseViewHolder> {
    public PharmacyDrugAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugModel.Drug item) {
        helper.setText(R.id.tvDrugName, item.getDrugName());
        helper.setText(R.id.tvSpecification, "规格:" + item.getDrugSpecificationName());
        helper.setText(R.id.tvFactory, "厂家:" + item.getDrugProviderName());
        helper.setText(R.id.tvInventory, "库存:" + item.getDrugStockNum());
        // The price is concatenated as the model returns it, with no number formatting.
        helper.setText(R.id.tvDrugPrice, "价格:" +item.getDrugPrice());
    }
}
