/*
 * Mutable, Serializable bean with an int id and four strings, jcbwmc, ksdm, ksmc and sfxmdj, each
 * with a getter and a setter.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;

public class InspectListModel implements Serializable {

    /**
     * An int, so it reads 0 until setId is called.
     */
    private int id;
    private String jcbwmc;
    private String ksdm;
    private String ksmc;
    private String sfxmdj;

    public int getId() {
        return id;
    }

    public String getJcbwmc() {
        return jcbwmc;
    }

    public String getKsdm() {
        return ksdm;
    }

    public String getKsmc() {
        return ksmc;
    }

    public String getSfxmdj() {
        return sfxmdj;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJcbwmc(String jcbwmc) {
        this.jcbwmc = jcbwmc;
    }

    public void setKsdm(String ksdm) {
        this.ksdm = ksdm;
    }

    public void setKsmc(String ksmc) {
        this.ksmc = ksmc;
    }

    public void setSfxmdj(String sfxmdj) {
        this.sfxmdj = sfxmdj;
    }
}
