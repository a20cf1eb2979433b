/*
 * Holds an income summary: one Income entry per consultation kind (free, phone, video and word),
 * each with a count and an amount as strings, plus a total, a list of year-month strings and the
 * selected month. All values stay strings, so no number parsing happens here.
 */
package com.welbebex.doctor.model;

import java.util.ArrayList;

/**
 * 收入统计model
 *
 */

public class IncomeStatisticModel {

    private Income freeConsultation;
    private Income phoneConsultation;
    private Income videoConsultation;
    private Income wordConsultation;
    private String money;
    /**
     * getYearMonths returns this list itself, so changes made through it show in this model.
     */
    private ArrayList<String> yearMonths;
    private String selectMonth;

    public Income getFreeConsultation() {
        return freeConsultation;
    }

    public String getMoney() {
        return money;
    }

    public Income getPhoneConsultation() {
        return phoneConsultation;
    }

    public String getSelectMonth() {
        return selectMonth;
    }

    public Income getVideoConsultation() {
        return videoConsultation;
    }

    public Income getWordConsultation() {
        return wordConsultation;
    }

    public ArrayList<String> getYearMonths() {
        return yearMonths;
    }

    /**
     * Static nested, so an Income entry needs no outer instance.
     */
    public static class Income {

        private String count;
        private String money;

        public String getCount() {
            return count;
        }

        public String getMoney() {
            return money;
        }
    }
}
