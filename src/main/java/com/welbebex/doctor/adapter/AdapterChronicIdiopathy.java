/*
 * Lists chronic disease entries, one per row, writing each entry's disease name into the layout's
 * android.R.id.text1 view. That same view is registered as a clickable child, so taps on it reach
 * the child-click listener the caller sets on this BaseQuickAdapter.
 */
package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.bean.ChronicIdIopathy;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class AdapterChronicIdiopathy extends BaseQuickAdapter<ChronicIdIopathy ,BaseViewHolder> {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);

    public AdapterChronicIdiopathy(int layoutId, List<ChronicIdIopathy> data) {
        super(layoutId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, ChronicIdIopathy bean) {

        holder.setText(android.R.id.text1,bean.getOpspDiseName());

        holder.addOnClickListener(android.R.id.text1);
    }
}
