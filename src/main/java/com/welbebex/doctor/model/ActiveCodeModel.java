/*
 * Request body for activating a user: the version and operType values are fixed, and setData fills
 * data with a card number.
 */
package com.welbebex.doctor.model;

public class ActiveCodeModel {
    private final String version = "2.0";
    private final String operType = "ActiveUser";
    private String data;

    public void setData(String cardNo) {
        data= cardNo;
    }
}
