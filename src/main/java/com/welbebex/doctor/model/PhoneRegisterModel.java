/*
 * Holds four fields, but only regType and usrUserId have getters, so pwd and mobile cannot be read
 * through this class.
 */
package com.welbebex.doctor.model;

public class PhoneRegisterModel {
    private int regType;
    private String usrUserId;
    private String pwd;
    private String mobile;

    public int getRegType() {
        return regType;
    }

    public String getUsrUserId() {
        return usrUserId;
    }

}
