/*
 * Binds selected herbal drugs to rows with a name, a unit and an editable dose. Typed doses are
 * kept in each drug model through a focus-gated SelectedDrugDoseWatcher.
 */
package com.welbebex.doctor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.DrugModel;

public final class SelectedTcmDrugAdapter extends BaseQuickAdapter<DrugModel.Drug, BaseViewHolder> {
    public SelectedTcmDrugAdapter(int layoutResId) {
        super(layoutResId);
    }

    // 仅在输入框获得焦点时监听输入，避免复用的条目改动其他药品的剂量
    private static final void onFocusChanged(EditText editText, SelectedDrugDoseWatcher textWatcher, View view, boolean hasFocus) {
        // Attach and detach use the same watcher instance, so the removal matches what was added.
        if (hasFocus) {
            editText.addTextChangedListener(textWatcher);
        } else {
            editText.removeTextChangedListener(textWatcher);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, DrugModel.Drug item) {
        helper.setText(R.id.tv_name, item.getDrugName());
        // An empty specification type falls back to "g" as the unit.
        helper.setText(R.id.drugSpecificationType_tv, TextUtils.isEmpty(item.getDrugSpecificationType()) ? "g" : item.getDrugSpecificationType());
        final EditText editText = (EditText) helper.getView(R.id.et_recipe_dose);
        // A fresh watcher per bind ties edits to the item now shown, and setOnFocusChangeListener
        // replaces the listener left by the previous item.
        final SelectedDrugDoseWatcher textWatcher = new SelectedDrugDoseWatcher(item);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                SelectedTcmDrugAdapter.onFocusChanged(editText, textWatcher, view, hasFocus);
            }
        });
        // A count of 0 shows empty text rather than "0".
        if (item.getNum() != 0) {
            editText.setText(String.valueOf(item.getNum()));
        } else {
            editText.setText("");
        }
    }
}
