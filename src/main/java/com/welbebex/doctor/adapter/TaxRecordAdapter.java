/*
 * Binds monthly tax statements to rows showing the year and month, the tax amount in 元 and a
 * status text, through RcommonAdapter and RviewHolder.
 */
package com.welbebex.doctor.adapter;

import android.content.Context;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.AccountStatementModel;

import java.util.List;

public class TaxRecordAdapter extends RcommonAdapter<AccountStatementModel.AccountantStatement> {
    public TaxRecordAdapter(Context context, List<AccountStatementModel.AccountantStatement> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(RviewHolder holder, AccountStatementModel.AccountantStatement obj, int position) {
        holder.setText2(R.id.tv_date, obj.getYear() + "年" + obj.getMonth() + "月");
        holder.setText2(R.id.tv_tax_money, obj.getTaxTradeMoney() + "元");
        holder.setText2(R.id.tv_state, getStateText(obj.getTaxStatus()));
    }

    /**
     * Maps status 0 to 自缴, 1 to 代缴中 and 2 to 代缴成功; any other value gives an empty string.
     */
    private String getStateText(int state) {
        switch (state) {
            case 0:
                return "自缴";
            case 1:
                return "代缴中";
            case 2:
                return "代缴成功";
        }
        return "";
    }
}
