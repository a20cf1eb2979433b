/*
 * Binds TcmDrug items to rows with a name and a dose field whose edits update the item's drug
 * count through SelectedTcmDrugNumWatcher.
 */
package com.welbebex.doctor.adapter;

import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.TcmDrug;

public final class SelectedTcmDrugAdapter1 extends BaseQuickAdapter<TcmDrug, BaseViewHolder> {
    public SelectedTcmDrugAdapter1(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TcmDrug item) {
        helper.setText(R.id.tv_name, item.getTcmDrugName());
        final TextView editText = (EditText) helper.getView(R.id.et_recipe_dose);
        SelectedTcmDrugNumWatcher textWatcher = new SelectedTcmDrugNumWatcher(item);
        editText.addTextChangedListener(textWatcher);
        // A zero count leaves the field's text untouched; a nonzero count is written as text,
        // which the watcher added just above also receives.
        if (item.getDrugNum() != 0) editText.setText(String.valueOf(item.getDrugNum()));
    }
}
