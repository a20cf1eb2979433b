/*
 * Category list with a single highlighted row. convert compares each row's layout position with
 * selectedPosition, painting the match with the blue colour resource and every other row with
 * fixed colours. setSelectedPosition moves the highlight and rebinds the list.
 */
package com.welbebex.doctor.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.NameIdModel;

import kotlin.jvm.internal.Intrinsics;

public final class DrugClassifyAdapter extends BaseQuickAdapter<NameIdModel, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is highlighted until another position is set.
     */
    private int selectedPosition;

    public DrugClassifyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NameIdModel item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        if (helper.getLayoutPosition() == this.selectedPosition) {
            helper.setTextColor(R.id.textView, -1);
            helper.setBackgroundColor(R.id.textView, ContextCompat.getColor(this.mContext, R.color.blue_color));
        } else {
            helper.setTextColor(R.id.textView, -16777216);
            helper.setBackgroundColor(R.id.textView, -1);
        }

        helper.setText(R.id.textView, item.getName());
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setSelectedPosition(int position) {
        // An unchanged position skips the rebind. Otherwise a full notify repaints both the
        // previously selected row and the newly selected one.
        if (this.selectedPosition != position) {
            this.selectedPosition = position;
            this.notifyDataSetChanged();
        }

    }
}
