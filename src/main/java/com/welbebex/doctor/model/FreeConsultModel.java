/*
 * Holds one free-consultation entry as private fields with getters only. It is Serializable, so
 * the whole entry can go through Java serialization. No field is converted here: age, sex and
 * state stay strings, isEnd is an int flag and ordertime is a primitive long.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;

public class FreeConsultModel implements Serializable {

    private String age;
    private String code;
    private String fileName;
    private String fileSex;
    private String head;
    private String id;
    /**
     * A plain int, so it reads 0 when the source gives no value.
     */
    private int isEnd;
    private String name;
    /**
     * A primitive long, so an absent time reads 0 rather than null.
     */
    private long ordertime;
    private String problem;
    private String sex;
    private String state;
    private String urlOriginal;
    private String urlThumb;
    private String usrUserId;

    public String getAge() {
        return age;
    }

    public String getCode() {
        return code;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSex() {
        return fileSex;
    }

    public String getHead() {
        return head;
    }

    public String getId() {
        return id;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public long getOrdertime() {
        return ordertime;
    }

    public String getProblem() {
        return problem;
    }

    public String getUrlThumb() {
        return urlThumb;
    }

    public String getUsrUserId() {
        return usrUserId;
    }
}
