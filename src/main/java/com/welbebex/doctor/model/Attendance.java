/*
 * Value type for one visit: a disease name, a time stored as a long, and a medical recipe info id.
 * toString, hashCode and equals all cover all three fields.
 */
package com.welbebex.doctor.model;

import kotlin.jvm.internal.Intrinsics;

public final class Attendance {
    private String diseaseName;
    /**
     * Being a long, this is hashed with Long.hashCode, which XORs its upper and lower 32 bits, so
     * a value of 1 hashes to 1.
     */
    private long diseaseTime;
    private int medRecipeInfoId;

    public final String getDiseaseName() {
        return this.diseaseName;
    }

    public final long getDiseaseTime() {
        return this.diseaseTime;
    }

    public final int getMedRecipeInfoId() {
        return this.medRecipeInfoId;
    }

    public String toString() {
        return "Attendance(diseaseName=" + this.diseaseName + ", diseaseTime=" + this.diseaseTime + ", medRecipeInfoId=" + this.medRecipeInfoId + ")";
    }

    /**
     * diseaseName is dereferenced directly, so it must be non-null. For example, with name hash h,
     * time 1 and id 2, the result is (h*31+1)*31+2.
     */
    public int hashCode() {
        int result = this.diseaseName.hashCode();
        result = result * 31 + Long.hashCode(this.diseaseTime);
        result = result * 31 + Integer.hashCode(this.medRecipeInfoId);
        return result;
    }

    /**
     * Checks in the order name, time, id, and returns false at the first field that differs.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Attendance)) {
            return false;
        } else {
            Attendance attendance = (Attendance) other;
            if (!Intrinsics.areEqual(this.diseaseName, attendance.diseaseName)) {
                return false;
            } else if (this.diseaseTime != attendance.diseaseTime) {
                return false;
            } else {
                return this.medRecipeInfoId == attendance.medRecipeInfoId;
            }
        }
    }
}
