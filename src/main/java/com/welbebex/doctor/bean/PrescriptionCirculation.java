/*
 * Prescription row with id, code, status, time and patient and diagnosis details, exposed only
 * through getters. mdtrtId, iptOtpNo and medType have no getters.
 */
package com.welbebex.doctor.bean;

public class PrescriptionCirculation {
    /**
     * The four codes are Strings, so any comparison against them must use equals rather than ==.
     */
    public static final String TO_BE_UPLOADED = "0";
    public static final String EFFECTIVE = "1";
    public static final String EXPIRED = "2";
    public static final String REVOKED = "3";

    private int recipeId;

    private String recipeCode;

    private String mdtrtId;

    private String rxStasCodg;

    private long recipeTime;

    private String patName;

    private String patAge;

    private String patSex;

    private String iptOtpNo;

    private String disease;

    private String medType;

    public int getRecipeId() {
        return recipeId;
    }

    public String getRecipeCode() {
        return recipeCode;
    }

    public String getPatName() {
        return patName;
    }

    public String getRxStasCodg() {
        return rxStasCodg;
    }

    public String getPatSex() {
        return patSex;
    }

    public String getPatAge() {
        return patAge;
    }

    public String getDisease() {
        return disease;
    }

    public long getRecipeTime() {
        return recipeTime;
    }
}
