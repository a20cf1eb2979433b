/*
 * Binds each monthly statement row: order and visit counts with unit suffixes, income per category
 * before and after tax, and the month and year. The pre-tax total is the sum of the three income
 * amounts. The after-tax total subtracts the statement's tax amount from that sum. Both totals are
 * computed with BigDecimal and shown as its plain string.
 */
package com.welbebex.doctor.adapter;

import android.content.Context;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.AccountStatementModel.AccountantStatement;

import java.math.BigDecimal;
import java.util.List;

import util.Logger;

public class AccountantStatementAdapter extends RcommonAdapter<AccountantStatement> {

    public AccountantStatementAdapter(Context context, List<AccountantStatement> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void convert(RviewHolder helper, AccountantStatement item, int position) {
        Logger.log("adapter",position+"");
        helper.setText2(R.id.tv_free_count,item.getFreeNumber()+"单");
        helper.setText2(R.id.tv_free_income,item.getFreeGetMoney()+"元");
        helper.setText2(R.id.tv_pay_count,item.getPaymentNumber()+"单");
        helper.setText2(R.id.tv_pay_income,item.getPaymentGetMoney()+"元");
        helper.setText2(R.id.tv_sitting_count,item.getVisitNumber()+"家");
        helper.setText2(R.id.tv_sitting_fees,item.getVisitGetMoney()+"元");
        helper.setText2(R.id.tv_month,item.getMonth()+"月");
        helper.setText2(R.id.tv_year,item.getYear());
        helper.setText2(R.id.tv_free_income_after_tax,"0元");
        helper.setText2(R.id.tv_pay_income_after_tax,item.getPaymentTzGetMoney()+"元");
        helper.setText2(R.id.tv_sitting_fees_after_tax,item.getVisitTzGetMoney()+"元");
        helper.setText2(R.id.tv_income_before_tax,calcIncomeBeforeTax(item)+"元");
        helper.setText2(R.id.tv_income_after_tax,calcIncomeAfterTax(item)+"元");
        // The year header is only shown where the year differs from the previous row
        if(position!=0){
            // For every row after the first, the previous row is read from data2 and its year is
            // compared with equals, so that row's year must not be null.
            helper.setVisible(R.id.fl_year,!data2.get(position-1).getYear().equals(item.getYear()));
        }
    }

    /**
     * Reuses calcIncomeBeforeTax and subtracts the tax amount, e.g. a pre-tax 33.75 less a tax of
     * 5.00 gives 28.75.
     */
    private String calcIncomeAfterTax(AccountantStatement item){
        BigDecimal beforeTax=new BigDecimal(calcIncomeBeforeTax(item));
        BigDecimal r2=beforeTax.subtract(new BigDecimal(item.getTaxTradeMoney()));
        return r2.toString();
    }

    /**
     * Adds the free, paid and visit incomes as BigDecimal values; e.g. 10.50 + 20 + 3.25 gives
     * 33.75, since the sum takes the widest scale of its inputs.
     */
    private String calcIncomeBeforeTax(AccountantStatement item){
        BigDecimal free=new BigDecimal(item.getFreeGetMoney());
        BigDecimal pay=new BigDecimal(item.getPaymentGetMoney());
        BigDecimal sit=new BigDecimal(item.getVisitGetMoney());
        return free.add(pay).add(sit).toString();
    }
}
