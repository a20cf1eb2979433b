/*
 * Holds account data as strings plus an int status, and is Serializable so it can be passed as one
 * object. Only the first eight fields have getters, and nothing in this class assigns any field.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;

public class LoginZhusModel implements Serializable {
    private String head;
    private String lgToken;
    private String nurseId;
    private String nurseName;
    private String nurseUserId;
    private String pharmacyName;
    /**
     * Reads 0 when never set.
     */
    private int status;
    private String usrUserId;
    /**
     * hspId through usrUserUname have no getters, so no method of this class returns them.
     */
    private String hspId;
    private String hspName;
    private String phone;
    private String usrUserHead;
    private String usrUserMobile;
    private String usrUserNickname;
    private String usrUserUname;

    public String getHead() {
        return head;
    }
    public String getLgToken() {
        return lgToken;
    }
    public String getNurseId() {
        return nurseId;
    }
    public String getNurseName() {
        return nurseName;
    }
    public String getNurseUserId() {
        return nurseUserId;
    }
    public String getPharmacyName() {
        return pharmacyName;
    }
    public int getStatus() {
        return status;
    }
    public String getUsrUserId() {
        return usrUserId;
    }

}
