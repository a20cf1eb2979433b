/*
 * Holds one hospital patient's personal details, registration time and attached medical records,
 * reusing FurtherConsultRecordModel.FurtherConsultRecord for the list. It is Serializable, and so
 * is the record type, so the list and its records can be serialized with it. equals covers all
 * nine fields, comparing object fields with Kotlin's null-safe Intrinsics.areEqual and the list
 * with List.equals, which checks order and each element's equals.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HospitalPatient implements Serializable {

    private String age;
    private String name;
    private String mobile;
    private String sex;
    private String disease;
    /**
     * An int flag that reads 0 when the source omits it.
     */
    private int canBeAdd;
    /**
     * A primitive long, so an unset time reads 0.
     */
    private long registerTime;
    private String idcard;
    private List<FurtherConsultRecordModel.FurtherConsultRecord> medicalRecordList;

    public String getAge() {
        return age;
    }

    public int getCanBeAdd() {
        return canBeAdd;
    }

    public String getDisease() {
        return disease;
    }

    public String getIdcard() {
        return idcard;
    }

    public List<FurtherConsultRecordModel.FurtherConsultRecord> getMedicalRecordList() {
        return medicalRecordList;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public String getSex() {
        return sex;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HospitalPatient)) return false;
        HospitalPatient patient = (HospitalPatient) other;
        if (!Intrinsics.areEqual(age, patient.age)) return false;
        if (!Intrinsics.areEqual(name, patient.name)) return false;
        if (!Intrinsics.areEqual(mobile, patient.mobile)) return false;
        if (!Intrinsics.areEqual(sex, patient.sex)) return false;
        if (!Intrinsics.areEqual(disease, patient.disease)) return false;
        if (canBeAdd != patient.canBeAdd) return false;
        if (registerTime != patient.registerTime) return false;
        if (!Intrinsics.areEqual(idcard, patient.idcard)) return false;
        // FurtherConsultRecord does not override equals, so two lists count as equal only when
        // they hold the same record objects in the same order.
        return Intrinsics.areEqual(medicalRecordList, patient.medicalRecordList);
    }

    @Override
    public int hashCode() {
        // Follows the field order of equals. Long.hashCode XORs the high and low 32 bits, so
        // registerTime 1L<<32 contributes 1.
        int result = age.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + mobile.hashCode();
        result = 31 * result + sex.hashCode();
        result = 31 * result + disease.hashCode();
        result = 31 * result + canBeAdd;
        result = 31 * result + Long.hashCode(registerTime);
        result = 31 * result + idcard.hashCode();
        result = 31 * result + medicalRecordList.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "HospitalPatient(age=" + age + ", name=" + name + ", mobile=" + mobile + ", sex=" + sex + ", disease=" + disease + ", canBeAdd=" + canBeAdd + ", registerTime=" + registerTime + ", idcard=" + idcard + ", medicalRecordList=" + medicalRecordList + ")";
    }
}
