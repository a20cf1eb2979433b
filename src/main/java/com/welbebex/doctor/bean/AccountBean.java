/*
 * Plain data holder with public fields; amounts such as money, incomeSum and expenditureSum are
 * kept as strings, not numbers.
 */
package com.welbebex.doctor.bean;

public class AccountBean {
    public int type;
    public String year;
    public String month;
    public String week;
    public String monthDay;
    public String expenditureSum;//总支出
    public String incomeSum;//总收入
    public String money;// 金额
    public String moneyDescribe;//说明
    public String orderId;
}
