/*
 * Holds a list of monthly statement rows. Each row gives, for one year and month, the counts and
 * income for free consultations, paid text orders and visits, together with a trade amount and a
 * tax status. Every value except taxStatus is a String, so counts and amounts must be parsed
 * before they are used in calculations.
 */
package com.welbebex.doctor.model;

import java.util.ArrayList;

public class AccountStatementModel {

    /**
     * One month of the statement. The Tz-suffixed amounts stand beside the matching GetMoney
     * fields and have getters of their own.
     */
    public static class AccountantStatement {
        private String freeGetMoney;    //(支持的免费咨询收入)
        private String freeNumber;//（免费咨询数量）
        private String month;    //（月份）
        private String paymentGetMoney;    //（支持的图文收入）
        private String paymentNumber;//（图文订单）
        private String paymentTzGetMoney;
        /**
         * An int code that is not interpreted here; it is 0 if it is never assigned.
         */
        private int taxStatus;    //（完税状态）
        private String taxTradeMoney;    //（交易额）
        private String visitGetMoney;    //（支持的门诊收入）
        private String visitNumber;//（门诊订单）
        private String visitTzGetMoney;
        private String year;

        public String getFreeGetMoney() {
            return freeGetMoney;
        }

        public String getFreeNumber() {
            return freeNumber;
        }

        public String getMonth() {
            return month;
        }

        public String getPaymentGetMoney() {
            return paymentGetMoney;
        }

        public String getPaymentNumber() {
            return paymentNumber;
        }

        public String getPaymentTzGetMoney() {
            return paymentTzGetMoney;
        }

        public int getTaxStatus() {
            return taxStatus;
        }

        public String getTaxTradeMoney() {
            return taxTradeMoney;
        }

        public String getVisitGetMoney() {
            return visitGetMoney;
        }

        public String getVisitNumber() {
            return visitNumber;
        }

        public String getVisitTzGetMoney() {
            return visitTzGetMoney;
        }

        public String getYear() {
            return year;
        }
    }

    /**
     * Null until the data sets it; getList returns this same list, not a copy.
     */
    private ArrayList<AccountantStatement> list;

    public AccountStatementModel() {

    }

    public ArrayList<AccountantStatement> getList() {
        return list;
    }

}
