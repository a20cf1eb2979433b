/*
 * Shows named options, each with a checkbox, and keeps the check state on the NameIdModel items so
 * the selection survives row recycling. getSelectedItems then collects the checked items from the
 * adapter data.
 */
package com.welbebex.doctor.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.NameIdModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BeGoodAtAdapter extends BaseQuickAdapter<NameIdModel, BaseViewHolder> {
    public BeGoodAtAdapter(int layoutRes) {
        super(layoutRes);
    }

    /**
     * Writes the checkbox state back to the item it was bound with.
     */
    private static final void onItemChecked(NameIdModel item, CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(item, "$item");
        item.setChecked(isChecked);
    }

    @Override
    protected void convert(BaseViewHolder holder, NameIdModel item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.setText(R.id.tv_name, item.getName());
        ((CheckBox)holder.getView(R.id.checkbox)).setOnCheckedChangeListener((buttonView, isChecked) -> onItemChecked(item, buttonView, isChecked));
        // The listener for the new item is attached before the state is set, so setChecked updates
        // this item rather than the one a recycled checkbox last showed.
        if (item.getChecked()) {
            holder.setChecked(R.id.checkbox, true);
        } else {
            holder.setChecked(R.id.checkbox, false);
        }

    }


    /**
     * Returns a new list of the checked items in data order, empty when none are checked.
     */
    public final List getSelectedItems() {
        Iterable collection = ((Collection)this.mData);
        Intrinsics.checkNotNullExpressionValue(collection, "mData");
        List selectedItems = (List)(new ArrayList());
        Iterator iterator = collection.iterator();
        Object element;
        while (iterator.hasNext()) {
            element = iterator.next();
            if (((NameIdModel)element).getChecked()) {
                selectedItems.add(element);
            }
        }

        return selectedItems;
    }
}
