/*
 * Wraps a single actual-income amount, kept as a string and readable only through its getter.
 */
package com.welbebex.doctor.model;

public class AccountMoneyModel {
    private String actualincome;

    public String getActualincome() {
        return actualincome;
    }
}
