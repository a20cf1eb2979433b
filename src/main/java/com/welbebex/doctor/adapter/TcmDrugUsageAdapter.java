/*
 * Lists a herbal recipe's entries in one text view. A drug row shows its name, count and unit,
 * with optional special usage; a plain string is shown as is.
 */
package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.DrugModel;

public final class TcmDrugUsageAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public TcmDrugUsageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        String text;
        if (item instanceof DrugModel.Drug) {
            DrugModel.Drug drug = (DrugModel.Drug) item;
            // E.g. name N, count 6 and type g give "N *6g".
            text = drug.getDrugName() + " *" + drug.getNum() + drug.getDrugSpecificationType();
            CharSequence usage = drug.getSpecialUse();
            boolean isEmpty;
            if (usage != null && usage.length() != 0) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }

            // Special usage is appended only when both its text and its time are non-empty, as "
            // ,用法: " followed by the two joined together.
            if (!isEmpty) {
                usage = drug.getSpeciaUseTime();
                if (usage != null && usage.length() != 0) {
                    isEmpty = false;
                } else {
                    isEmpty = true;
                }

                if (!isEmpty) {
                    text = text + " ,用法: " + drug.getSpecialUse() + drug.getSpeciaUseTime();
                }
            }
            helper.setText(R.id.tv_name, text);
        } else if (item instanceof String) {
            text = (String) item;
            helper.setText(R.id.tv_name, text);
        }
    }
}
