/*
 * Holds an account detail response: overall income and expenditure totals, plus a breakdown by
 * month in which each month has its own sums and its individual entries. Every amount is a String,
 * so it must be parsed before any arithmetic. The fields have only getters, so their values are
 * filled in outside this class.
 */
package com.welbebex.doctor.model;

import java.util.List;

public class AccountDetailModel {
    private String grossIncome;//收入总额
    private String totalExpenditure;//	支出总额
    /**
     * One element per month; null if the data never set it.
     */
    private List<MonthlyDetailSums> monthlyDetailSums;


    public String getGrossIncome() {
        return grossIncome;
    }

    public String getTotalExpenditure() {
        return totalExpenditure;
    }

    public List<MonthlyDetailSums> getMonthlyDetailSums() {
        return monthlyDetailSums;
    }

    /**
     * One month's totals and entries, with the year and the month held as separate strings.
     */
    public static class MonthlyDetailSums {
        private String expenditureSum;
        private String incomeSum;
        private String month;
        private List<MonthlyDetails> monthlyDetails;
        private String year;

        public String getExpenditureSum() {
            return expenditureSum;
        }

        public String getIncomeSum() {
            return incomeSum;
        }

        public String getMonth() {
            return month;
        }

        public List<MonthlyDetails> getMonthlyDetails() {
            return monthlyDetails;
        }

        public String getYear() {
            return year;
        }
    }

    /**
     * One income or expenditure entry inside a month. orderId has no getter, so this class does
     * not expose it.
     */
    public static class MonthlyDetails {
        private String money;//金额
        private String moneyDescribe;//描述
        private String monthDay;//月日
        private String orderId;//	订单号
        /**
         * The meaning of the code values is not defined here, so callers have to decide which
         * numbers mean income and which mean expenditure.
         */
        private int type;//	收入或者支出类型
        private String week;


        public String getMoney() {
            return money;
        }

        public String getMoneyDescribe() {
            return moneyDescribe;
        }

        public String getMonthDay() {
            return monthDay;
        }

        public int getType() {
            return type;
        }

        public String getWeek() {
            return week;
        }
    }


}
