/*
 * Binds each drug of a recipe template to a list row showing its name, box count, specification
 * and usage line, and routes edit and delete taps back to the adapter.
 */
package com.welbebex.doctor.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.DrugModel;

import java.text.DecimalFormat;
import java.util.List;

public class RecipeTemplateDrugAdapter extends BaseQuickAdapter<DrugModel.Drug, BaseViewHolder> {
    /**
     * Drops trailing zeros and keeps at most two decimals, so a use time of 3.0 shows as 3 and 2.5
     * shows as 2.5.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public RecipeTemplateDrugAdapter(int layoutResId, List<DrugModel.Drug> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, DrugModel.Drug drug) {
        helper.setText(R.id.tv_drug_name, drug.getDrugName());
        helper.setText(R.id.tv_drug_num, "X" + drug.getNum() + "盒");
        // An empty specification is set to empty text explicitly, so a reused row does not keep
        // the previous drug's value.
        if (!TextUtils.isEmpty(drug.getDrugSpecificationName()))
            helper.setText(R.id.tv_drug_standard, drug.getDrugSpecificationName());
        else
            helper.setText(R.id.tv_drug_standard, "");

        // The usage line is built only when both frequency and route are present; e.g. route R,
        // dosage D, 3 days and frequency F give "用法: R,D/次,用3天,F".
        if (!TextUtils.isEmpty(drug.getDrugFrequency()) && !TextUtils.isEmpty(drug.getDrugRoute())) {
            helper.setText(R.id.tv_usage, "用法: " + drug.getDrugRoute() + "," + drug.getDrugDosage()
                    + "/次,用" + decimalFormat.format(drug.getUseTime())
                    + "天," + drug.getDrugFrequency());
            // The remark is appended to the text just set, so it follows the usage in the same
            // view.
            if (!TextUtils.isEmpty(drug.getRemark()))
                ((TextView) helper.getView(R.id.tv_usage)).append("  注意: " + drug.getRemark());
        } else {
            helper.setText(R.id.tv_usage, "");
        }

        // Both ids report taps through the adapter's child click listener.
        helper.addOnClickListener(R.id.tv_edit)
                .addOnClickListener(R.id.tv_delete);

    }
}
