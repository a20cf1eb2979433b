/*
 * Serializable pair of strings, ksdm and ksmc, with getters only; InspectDiseList keeps a list of
 * these in zxkslb.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;

public class InspectDise implements Serializable {

    private String ksdm;
    private String ksmc;

    public String getKsdm() {
        return ksdm;
    }

    public String getKsmc() {
        return ksmc;
    }
}
