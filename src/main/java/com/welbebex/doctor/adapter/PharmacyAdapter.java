/*
 * Shows pharmacies with a photo, name, address and a distance label. The distance formatting turns
 * whole metres into either metres or kilometres with one decimal place.
 */
package com.welbebex.doctor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.Pharmacy;

import java.text.DecimalFormat;

import util.ImageLoader;

public class PharmacyAdapter extends BaseQuickAdapter<Pharmacy, BaseViewHolder> {
    /**
     * "#.#" keeps at most one decimal and drops a trailing zero, so 2000 metres gives "2km".
     */
    private DecimalFormat distanceFormat = new DecimalFormat("#.#");

    public PharmacyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Pharmacy item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_pharmacy);

        ImageLoader.loadImage(mContext, item.getPhoto(), imageView);
        helper.setText(R.id.tv_pharmacy_name, item.getName());
        helper.setText(R.id.tv_pharmacy_address, item.getAddress());

        // A zero distance leaves the distance label untouched.
        if (item.getDistance() != 0) {
            helper.setText(R.id.tv_distance, formatDistance(item.getDistance()));
        }
    }

    /**
     * Below 1000 the value is printed as metres, so 850 gives "850m". From 1000 up it is divided
     * by 1000 and formatted, so 1234 becomes 1.234 and then "1.2km".
     */
    public String formatDistance(int distance) {
        if (distance < 1000) {
            return distance + "m";
        }

        return distanceFormat.format(distance * 1.0F / 1000.0F) + "km";
    }
}
