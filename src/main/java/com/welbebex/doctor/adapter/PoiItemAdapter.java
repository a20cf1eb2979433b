/*
 * Fills list rows with AMap POI results, showing each item's title in the row's name view and its
 * snippet in the address view.
 */
package com.welbebex.doctor.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.welbebex.doctor.R;

import java.util.List;

public class PoiItemAdapter extends RcommonAdapter<PoiItem> {
    @Override
    protected void convert(RviewHolder holder, PoiItem item, int position) {
        holder.setText2(R.id.tv_name, item.getTitle());
        holder.setText2(R.id.tv_address, item.getSnippet());
    }

    /**
     * The caller's layoutId sets the row layout, which holds the tv_name and tv_address views that
     * convert fills.
     */
    public PoiItemAdapter(Context context, List<PoiItem> data, int layoutId) {
        super(context, data, layoutId);
    }
}
