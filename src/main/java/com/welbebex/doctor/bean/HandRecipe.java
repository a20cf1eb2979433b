/*
 * Holder for an order id, a personal file id, sex and age, exposed only through getters; ages is a
 * string.
 */
package com.welbebex.doctor.bean;

public class HandRecipe {

    private String orderId;
    private String usrPersonalId;
    private String sex;
    private String ages;

    public String getAges() {
        return ages;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSex() {
        return sex;
    }

    public String getUsrPersonalId() {
        return usrPersonalId;
    }
}
