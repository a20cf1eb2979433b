/*
 * Fills one drug row with name, manufacturer, specification, unit price and stock count.
 */
package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.DrugModel;

import kotlin.jvm.internal.Intrinsics;

public final class DrugAdapter extends BaseQuickAdapter<DrugModel.Drug, BaseViewHolder> {
    public DrugAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugModel.Drug item) {
        // These checks throw at once if the library passes a null helper or item.
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        helper.setText(R.id.tv_name, item.getDrugName());
        helper.setText(R.id.tv_manufacturers, item.getDrugProviderName());
        helper.setText(R.id.tv_specification, item.getDrugSpecificationName());
        // Price and stock are joined to fixed labels by string concatenation, so a null value
        // prints as the text null.
        helper.setText(R.id.tv_price, "单价:" + item.getDrugPrice() + "元");
        helper.setText(R.id.tv_inventory, "库存:" + item.getDrugStockNum());
    }
}
