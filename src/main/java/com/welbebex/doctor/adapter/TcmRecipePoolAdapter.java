/*
 * Binds saved herbal recipes to cards showing the name, diagnosis, use count and number of drugs,
 * plus a flow layout with one tag per drug.
 */
package com.welbebex.doctor.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.DrugModel;
import com.welbebex.doctor.model.TcmRecipePool;
import com.zhy.view.flowlayout.FlowLayout;

public final class TcmRecipePoolAdapter extends BaseQuickAdapter<TcmRecipePool, BaseViewHolder> {
    public TcmRecipePoolAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TcmRecipePool item) {
        helper.setText(R.id.tv_recipe_name, "处方名:  " + item.getRecipeName());
        helper.setText(R.id.tv_diagnose, "诊断结果:  " + item.getChinDisName());
        helper.setText(R.id.tv_use_count, "使用次数:  " + item.getUseNumber() + "次");
        // The drug count comes from getDrugNumber, not from the size of the drug list.
        helper.setText(R.id.tv_drug_count, item.getDrugNumber() + "味");
        FlowLayout flowLayout = (FlowLayout) helper.getView(R.id.drug_flow_layout);
        // The layout is emptied first, since a reused card would still hold the previous recipe's
        // tags.
        flowLayout.removeAllViews();
        Iterable drugs = (Iterable) item.getPrescriptionDrugList();

        for (Object element : drugs) {
            DrugModel.Drug drug = (DrugModel.Drug) element;
            View view = mLayoutInflater.inflate(R.layout.adapter_item_tag, flowLayout, false);
            TextView tvTagContent = (TextView) view.findViewById(R.id.vTag);
            // Each tag reads the name, then *, then the count and a fixed g, so drug X with count
            // 10 shows "X*10g".
            tvTagContent.setText(drug.getDrugName() + "*" + drug.getNum() + "g");
            flowLayout.addView(view);
        }


    }
}
