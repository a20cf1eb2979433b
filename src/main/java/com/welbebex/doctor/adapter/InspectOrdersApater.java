/*
 * Binds an inspection order row: patient name, sex and age, paid state, order number, send date
 * and total fee. It then fills a nested list with the order's requested items through
 * InspectOrdersItemApater.
 */
package com.welbebex.doctor.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.InspectOrderList;

public class InspectOrdersApater extends BaseQuickAdapter<InspectOrderList.InspectOrder, BaseViewHolder> {

    public InspectOrdersApater(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InspectOrderList.InspectOrder item) {
        helper.setText(R.id.textName,item.getTreatName())
                .setText(R.id.textSex,item.getTreatSex())
                .setText(R.id.textAge,item.getTreatAge());

        String unpaid=helper.itemView.getContext().getString(R.string.unpaid);
        String paid=helper.itemView.getContext().getString(R.string.paid);
        // A pay state of 0 shows the unpaid string, and every other value shows paid.
        helper.setText(R.id.textStatus,item.getPayState()==0?unpaid:paid);
        helper.setText(R.id.textOrderNumber,helper.itemView.getContext().getString(R.string.orderNumber)+helper.itemView.getContext().getString(R.string.colon)+item.getOrderId())
                .setText(R.id.textInspectionInspection,"检验检查:"+item.getSendDate())
                .setText(R.id.textActualPayment,item.getTotalFee()+" ￥");
        // A new layout manager and child adapter are built on every bind, so a recycled row's
        // nested list switches to the current order's items. A layout manager cannot be shared
        // between RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        InspectOrdersItemApater adapter=new InspectOrdersItemApater(R.layout.listitem_doctor_inspection,item.getSqxmList());
        RecyclerView recyclerView=helper.itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

    }
}
