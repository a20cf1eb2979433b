/*
 * Lists body measurements of a single kind: each row shows the reading and its creation time,
 * while the icon and unit come from the measureType given at construction. Because measureType is
 * final, every row of one adapter gets the same icon and unit.
 */
package com.welbebex.doctor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.UserRecordBodyData;

import util.DateUtils;

public final class UserRecordBodyDataAdapter extends BaseQuickAdapter<UserRecordBodyData, BaseViewHolder> {

    /**
     * Type code fixed for the adapter's whole life; the codes are listed above the switch in
     * convert.
     */
    private final int measureType;

    public UserRecordBodyDataAdapter(int layoutResId, int measureType) {
        super(layoutResId);
        this.measureType = measureType;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRecordBodyData item) {
        helper.setText(R.id.tv_value, item.getDatas());
        // The creation time goes through DateUtils with a minute-level pattern.
        helper.setText(R.id.tv_measure_time, DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        ImageView ivType = helper.getView(R.id.iv_type);
        // 1=血压 2=血糖 3=体重 4=体温 5=呼吸频次
        switch (measureType) {
            case 1:
                ivType.setImageResource(R.drawable.xy_red);
                helper.setText(R.id.tv_unit, "mmHg");
                break;
            case 2:
                ivType.setImageResource(R.drawable.xt);
                helper.setText(R.id.tv_unit, "mmol/L");
                break;
            case 3:
                ivType.setImageResource(R.drawable.tz);
                helper.setText(R.id.tv_unit, "kg");
                break;
            case 4:
                ivType.setImageResource(R.drawable.ic_temperature);
                helper.setText(R.id.tv_unit, "℃");
                break;
            case 5:
                ivType.setImageResource(R.drawable.ic_frequency);
                helper.setText(R.id.tv_unit, "次/分");
                break;
            // Any other code sets neither, so every row keeps the layout's own icon and unit text.
            default:
                break;
        }
    }
}
