/*
 * Serializable holder of one record's strings and numbers, read through getters only, so it can be
 * passed whole as one object.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;

//患者报告
public class PatientReportModel implements Serializable {
    private String age;
    private String description;
    /**
     * gmtCreateDate and treatDate are longs and read 0 when never set; nothing here converts them
     * to dates.
     */
    private long gmtCreateDate;
    private String head;
    private String hspName;
    /**
     * A String rather than a boolean, so callers must compare its text.
     */
    private String isPermit;
    private String nickname;
    /**
     * sex is an int while age is a String; sex reads 0 when absent.
     */
    private int sex;
    private String tags;
    private long treatDate;
    private String userInfoId;
    private String usrName;
    private String usrmobile;

    public String getHspName() {
        return hspName;
    }

    public String getAge() {
        return age;
    }

    public String getDescription() {
        return description;
    }

    public long getGmtCreateDate() {
        return gmtCreateDate;
    }

    public String getHead() {
        return head;
    }

    public String getIsPermit() {
        return isPermit;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getTags() {
        return tags;
    }

    public long getTreatDate() {
        return treatDate;
    }

    public String getUserInfoId() {
        return userInfoId;
    }

    public String getUsrName() {
        return usrName;
    }

    public String getUsrmobile() {
        return usrmobile;
    }
}
