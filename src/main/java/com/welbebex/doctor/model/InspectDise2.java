/*
 * Mutable, Serializable item with an int id and the zxksdm and zxksmc strings. InspectAddModel
 * carries a list of these in itemList, so this type must stay Serializable for that model to
 * serialize.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;

public class InspectDise2 implements Serializable{

    private int id;
    private String zxksdm;
    private String zxksmc;

    public void setId(int id) {
        this.id = id;
    }

    public void setZxksdm(String zxksdm) {
        this.zxksdm = zxksdm;
    }

    public void setZxksmc(String zxksmc) {
        this.zxksmc = zxksmc;
    }

    public int getId() {
        return id;
    }

    public String getZxksdm() {
        return zxksdm;
    }

    public String getZxksmc() {
        return zxksmc;
    }
}
