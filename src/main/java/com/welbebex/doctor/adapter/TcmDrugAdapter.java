/*
 * Binds TcmDrug items to rows with a name and a dose field, and wires a TcmDrugNumWatcher so typed
 * numbers update the item's count.
 */
package com.welbebex.doctor.adapter;

import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.TcmDrug;

public final class TcmDrugAdapter extends BaseQuickAdapter<TcmDrug, BaseViewHolder> {
    public TcmDrugAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TcmDrug item) {
        helper.setText(R.id.tv_name, item.getTcmDrugName());
        TextView editText = (EditText) helper.getView(R.id.et_recipe_dose);
        TcmDrugNumWatcher textWatcher = new TcmDrugNumWatcher(item);
        editText.addTextChangedListener(textWatcher);
        // Only a nonzero count is written; with 0, the field keeps whatever text it already had.
        if (item.getDrugNum() != 0) {
            editText.setText(String.valueOf(item.getDrugNum()));
        }

    }
}
