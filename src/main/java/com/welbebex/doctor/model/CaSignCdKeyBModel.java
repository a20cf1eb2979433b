/*
 * Holds authCode, msspId and status, of which only authCode has a getter.
 */
package com.welbebex.doctor.model;

public class CaSignCdKeyBModel {

    private String authCode;
    private String msspId;
    private String status;

    public String getAuthCode() {
        return authCode;
    }
}
