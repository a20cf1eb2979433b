/*
 * Binds inspection order entries to list rows through BaseQuickAdapter, using the row layout and
 * data list passed in.
 */
package com.welbebex.doctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.InspectOrderList;

import java.util.List;

public class InspectOrdersItemApater extends BaseQuickAdapter<InspectOrderList.inspectArr, BaseViewHolder> {

    public InspectOrdersItemApater(int layoutResId,List<InspectOrderList.inspectArr> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InspectOrderList.inspectArr item) {
        // Shows the item name, department and price. The quantity is always shown as "x1", and "
        // ￥" follows the price value.
        helper.setText(R.id.tv_jcbwmc,item.getSfxmmc())
                .setText(R.id.tv_jcks,item.getZxksmc())
                .setText(R.id.tv_number,"x1" )
                .setText(R.id.tv_jcdj,item.getSfxmjg()+" ￥");
    }


}
