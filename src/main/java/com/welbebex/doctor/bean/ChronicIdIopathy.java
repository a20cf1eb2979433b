/*
 * Gson model of one chronic disease record; each @SerializedName matches its field name, so
 * renaming a Java field keeps the JSON key. Only opspDiseName is exposed, and the dates come in
 * mixed types: adddate as a long, begndate and enddate as strings.
 */
package com.welbebex.doctor.bean;

import com.google.gson.annotations.SerializedName;

public class ChronicIdIopathy {

    @SerializedName("adddate")
    private long adddate;
    @SerializedName("begndate")
    private String begndate;
    @SerializedName("current")
    private int current;
    @SerializedName("enddate")
    private String enddate;
    @SerializedName("hspid")
    private int hspid;
    @SerializedName("id")
    private int id;
    @SerializedName("limit")
    private int limit;
    @SerializedName("opspDiseCode")
    private String opspDiseCode;
    @SerializedName("opspDiseName")
    private String opspDiseName;
    @SerializedName("orderBySql")
    private String orderBySql;
    @SerializedName("tzDiseaseId")
    private int tzDiseaseId;
    @SerializedName("usrPersonalFileId")
    private int usrPersonalFileId;

    public String getOpspDiseName() {
        return opspDiseName;
    }
}
