/*
 * Binds patients into multi-select rows with a checkbox each, using BaseQuickAdapter. Check states
 * are kept in an int array indexed by layout position, not in the checkbox views, so recycled rows
 * show the stored state of the row they now display. Callers read the selection through
 * getCheckedStates after the user has ticked rows.
 */
package com.welbebex.doctor.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.PatientListModel;

import java.util.List;

import util.ImageLoader;

public class MultiplePatientAdapter extends BaseQuickAdapter<PatientListModel.MyPatient, BaseViewHolder> {
    /**
     * One slot per row, sized once from the list given to the constructor; 1 means checked and 0
     * means unchecked.
     */
    private int[] checkedStates;

    public MultiplePatientAdapter(int layoutResId, List<PatientListModel.MyPatient> data) {
        super(layoutResId, data);
        checkedStates = new int[data.size()];
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientListModel.MyPatient item) {

        // Falls back to the mobile number when the nickname is empty.
        helper.setText(R.id.tv_user_name,
                TextUtils.isEmpty(item.getUsrNickName()) ?
                        item.getUsrmobile() : item.getUsrNickName());
        helper.setText(R.id.tv_remark, TextUtils.isEmpty(item.getNickname()) ? "未填写疾病" : item.getNickname());
        ImageLoader.loadAvatar(mContext,
                item.getHead(),
                (ImageView) helper.getView(R.id.civ_user_head));

        CheckBox checkBox = helper.getView(R.id.isCheck);
        // Uses the stored state for this position, so a recycled checkbox does not keep the tick
        // of the row it showed before.
        checkBox.setChecked(checkedStates[helper.getLayoutPosition()] == 1);

        // Replaces the previous row's listener, so a toggle writes only to the slot of the
        // position this holder now displays.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onCheckChanged(helper, buttonView, isChecked);
        });
    }

    private void onCheckChanged(BaseViewHolder helper, CompoundButton buttonView, boolean isChecked) {
        checkedStates[helper.getLayoutPosition()] = (isChecked ? 1 : 0);
    }

    public int[] getCheckedStates() {
        // Returns the live array, not a copy, so later toggles show up in it.
        return checkedStates;
    }
}
