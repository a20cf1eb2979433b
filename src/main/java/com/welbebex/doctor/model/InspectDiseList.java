/*
 * Serializable entry with an int id, an int type, nine strings and a list of InspectDise entries.
 * It has getters for five of these fields and no setters, and its toString prints all twelve.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class InspectDiseList implements Serializable {

    private int id;
    private String jcbw;
    private String jcbwid;
    private String sfxmdj;
    private String sfxmdm;
    private String sfxmjp;
    private String sfxmmc;
    private String sqdid;
    private String sqdmc;
    private int type;

    /**
     * InspectDise is Serializable, so this list serializes with the entry.
     */
    private ArrayList<InspectDise> zxkslb;
    private String zxksxx;

    public int getId() {
        return id;
    }

    public String getJcbw() {
        return jcbw;
    }

    public String getSfxmdj() {
        return sfxmdj;
    }

    public String getSfxmmc() {
        return sfxmmc;
    }

    public ArrayList<InspectDise> getZxkslb() {
        return zxkslb;
    }

    @Override
    public String toString() {
        // Wraps each string in single quotes, so a null shows as 'null'. The int type is quoted
        // too, so type 2 prints as type='2'. zxkslb prints through ArrayList.toString, which calls
        // each InspectDise's toString; InspectDise has no override of it.
        return "InspectDiseList{" +
                "id=" + id +
                ", jcbw='" + jcbw + '\'' +
                ", jcbwid='" + jcbwid + '\'' +
                ", sfxmdj='" + sfxmdj + '\'' +
                ", sfxmdm='" + sfxmdm + '\'' +
                ", sfxmjp='" + sfxmjp + '\'' +
                ", sfxmmc='" + sfxmmc + '\'' +
                ", sqdid='" + sqdid + '\'' +
                ", sqdmc='" + sqdmc + '\'' +
                ", type='" + type + '\'' +
                ", zxkslb=" + zxkslb +
                ", zxksxx='" + zxksxx + '\'' +
                '}';
    }
}
