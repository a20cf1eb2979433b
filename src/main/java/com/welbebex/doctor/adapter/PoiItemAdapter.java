/*
 * Lists AMap points of interest, showing each PoiItem's title and snippet in one row layout
 * through RcommonAdapter.
 */
package com.welbebex.doctor.adapter;

import com.amap.api.services.core.PoiItem;
import com.welbebex.doctor.R;

public class PoiItemAdapter extends RcommonAdapter<PoiItem> {
    @Override
    protected void convert(RviewHolder holder, PoiItem item, int position) {
        holder.setText2(R.id.tv_name, item.getTitle());
        holder.setText2(R.id.tv_address, item.getSnippet());
    }

    protected PoiItemAdapter() {
        // Passes no context, no list and layout id 0 to RcommonAdapter.
        super(null, null, 0);
    }
}
