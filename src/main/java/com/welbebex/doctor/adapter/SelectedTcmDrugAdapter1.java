/*
 * Binds each TcmDrug row to its name and a dose field, swapping the field's watcher for one tied
 * to the current item.
 */
package com.welbebex.doctor.adapter;

import android.text.TextWatcher;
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
        // 复用的输入框先去掉上一味药的监听，免得把剂量写进别的药
        editText.removeTextChangedListener((TextWatcher) editText.getTag());
        SelectedTcmDrugNumWatcher textWatcher = new SelectedTcmDrugNumWatcher(item);
        // The tag keeps this watcher so the next bind of this recycled view can remove it.
        editText.setTag(textWatcher);
        editText.addTextChangedListener(textWatcher);
        // The new watcher is already attached here, so it sees this text; a dose of 0 shows empty,
        // 5 shows "5".
        if (item.getDrugNum() != 0) editText.setText(String.valueOf(item.getDrugNum()));
        else editText.setText("");
    }
}
