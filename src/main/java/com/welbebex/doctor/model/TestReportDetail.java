/*
 * The detail of one lab test: doctor, item, source, result date, test number, patient name and the
 * list of check items. equals, hashCode and toString cover all seven fields. The only derived
 * value is the source label.
 */
package com.welbebex.doctor.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TestReportDetail {

    private String doctorName;
    private String item;
    /**
     * An int code that getLabSourceLabel reads as outpatient for 0 and inpatient for anything
     * else.
     */
    private int labSource;
    private String resultDate;
    private String testNo;
    private String usrPersonName;
    private List<CheckItem> subList;

    public final String getDoctorName() {
        return this.doctorName;
    }

    public final String getItem() {
        return this.item;
    }

    public final String getLabSourceLabel() {
        // Only 0 gives "门诊检验单". Every other value, for example 1 or -1, gives "住院检验单", so an
        // unknown code still shows the inpatient label.
        return this.labSource == 0 ? "门诊检验单" : "住院检验单" ;
    }

    public final String getResultDate() {
        return this.resultDate;
    }


    public final List<CheckItem> getSubList() {
        return this.subList;
    }

    public final String getTestNo() {
        return this.testNo;
    }

    public final String getUsrPersonName() {
        return this.usrPersonName;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TestReportDetail) {
                TestReportDetail detail = (TestReportDetail) o;
                // labSource is compared as a primitive, and the strings and the list null-safely.
                if (Intrinsics.areEqual(this.doctorName, detail.doctorName) && Intrinsics.areEqual(this.item, detail.item) && this.labSource == detail.labSource && Intrinsics.areEqual(this.resultDate, detail.resultDate) && Intrinsics.areEqual(this.testNo, detail.testNo) && Intrinsics.areEqual(this.usrPersonName, detail.usrPersonName) && Intrinsics.areEqual(this.subList, detail.subList)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Calls hashCode on every reference field directly, so doctorName, item, resultDate,
        // testNo, usrPersonName and subList must all be non-null when this runs.
        return (((((this.doctorName.hashCode() * 31 + this.item.hashCode()) * 31 + this.labSource) * 31 + this.resultDate.hashCode()) * 31 + this.testNo.hashCode()) * 31 + this.usrPersonName.hashCode()) * 31 + this.subList.hashCode();
    }

    @Override
    public String toString() {
        return "TestReportDetail(doctorName=" + this.doctorName + ", item=" + this.item + ", labSource=" + this.labSource + ", resultDate=" + this.resultDate + ", testNo=" + this.testNo + ", usrPersonName=" + this.usrPersonName + ", subList=" + this.subList + ")";
    }


}
