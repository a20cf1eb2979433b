/*
 * Holds five strings and a list of Attendance entries, with equals, hashCode and toString built
 * over all six fields so that two Patient objects with the same contents compare equal. Fields are
 * only read here and have no setters.
 */
package com.welbebex.doctor.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Patient
{
    private String age;

    private String identity;

    private String usrPersonalFileMobile;

    private String usrPersonalFileName;

    private String usrUserId;

    private List<Attendance> usrDiseaseInfoList;

    public final String getAge() {
        return age;
    }

    public final String getIdentity() {
        return identity;
    }

    public final List<Attendance> getUsrDiseaseInfoList() {
        return usrDiseaseInfoList;
    }

    public final String getUsrPersonalFileMobile() {
        return usrPersonalFileMobile;
    }

    public final String getUsrPersonalFileName() {
        return usrPersonalFileName;
    }

    public final String getUsrUserId() {
        return usrUserId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
         // instanceof makes a null argument return false; because the class is final, no subclass
         // can take part in the comparison.
         if (!(other instanceof Patient)) return false;
        Patient patient = (Patient) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so each field
        // check is null-safe; the list is compared through List.equals, element by element in
        // order.
        if (!Intrinsics.areEqual(age, patient.age)) return false;
        if (!Intrinsics.areEqual(identity, patient.identity)) return false;
        if (!Intrinsics.areEqual(usrPersonalFileMobile, patient.usrPersonalFileMobile)) return false;
        if (!Intrinsics.areEqual(usrPersonalFileName, patient.usrPersonalFileName)) return false;
        if (!Intrinsics.areEqual(usrUserId, patient.usrUserId)) return false;
        if (!Intrinsics.areEqual(usrDiseaseInfoList, patient.usrDiseaseInfoList)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the six field hashes in declared order with multiplier 31, and int overflow wraps
        // around. Every field must be non-null here or NullPointerException is thrown. With two
        // fields whose hashes are 1 and 2, the result is 1*31+2 = 33.
        int hash = age.hashCode();
        hash = hash * 31 + identity.hashCode();
        hash = hash * 31 + usrPersonalFileMobile.hashCode();
        hash = hash * 31 + usrPersonalFileName.hashCode();
        hash = hash * 31 + usrUserId.hashCode();
        hash = hash * 31 + usrDiseaseInfoList.hashCode();
        return hash;
    }

    /**
     * A null field prints as null, and the list prints through its own toString.
     */
    @Override
    public String toString() {
        return "Patient(age=" + age + ", identity=" + identity + ", usrPersonalFileMobile=" + usrPersonalFileMobile
                + ", usrPersonalFileName=" + usrPersonalFileName + ", usrUserId=" + usrUserId
                + ", usrDiseaseInfoList=" + usrDiseaseInfoList + ")";
    }
}
