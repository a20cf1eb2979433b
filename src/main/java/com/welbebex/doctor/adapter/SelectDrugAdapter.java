/*
 * Binds each drug in a selection list to its name, specification, provider, unit price and stock,
 * and hands the drug itself to the row's PlusOrMinusView.
 */
package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.DrugModel;
import com.welbebex.doctor.view.PlusOrMinusView;

public final class SelectDrugAdapter extends BaseQuickAdapter<DrugModel.Drug, BaseViewHolder> {
    public SelectDrugAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugModel.Drug item) {
        helper.setText(R.id.tvDrugName, item.getDrugName());
        helper.setText(R.id.tvSpecification, item.getDrugSpecificationName());
        helper.setText(R.id.tvManufacturers, item.getDrugProviderName());
        // Price and stock are concatenated as returned, after the labels 单价 and 库存.
        helper.setText(R.id.tvDrugPrice, "单价:" + item.getDrugPrice() + "元");
        helper.setText(R.id.tvInventory, "库存:" + item.getDrugStockNum());
        ((PlusOrMinusView) helper.getView(R.id.vNumEditor)).setDrug(item);
    }
}
