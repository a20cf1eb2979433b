/*
 * A single report entry that reads a name and a time from several differently named JSON keys
 * through Gson. It has value semantics: equals, hashCode and toString cover all five fields.
 */
package com.welbebex.doctor.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Report {

    private String doctorName;

    /**
     * Gson fills this field from "reportName" or from either alternate key, "item" or
     * "examSubClass", so one class can read differently shaped report payloads.
     */
    @SerializedName(alternate = {"item", "examSubClass"}, value = "reportName")
    private String reportName;

    /**
     * Filled in the same way from "time", "resultDate" or "examDate", and kept as the raw string
     * with no date parsing.
     */
    @SerializedName(alternate = {"resultDate", "examDate"}, value = "time")
    private String time;

    private String id;

    private String imgUrl;

    /**
     * Name of the doctor on the report
     * */
    public final String getDoctorName() {
        return this.doctorName;
    }

    /**
     * Name of the report
     * */
    public final String getReportName() {
        return this.reportName;
    }

    /**
     * Time of the report
     * */
    public final String getTime() {
        return this.time;
    }

    /**
     * ID of the report
     * */
    public final String getId() {
        return this.id;
    }

    /**
     * Image URL of the report. This may be null.
     * */
    public final String getImgUrl() {
        return this.imgUrl;
    }

    @Override
    public String toString() {
        return "Report(doctorName=" + this.doctorName + ", reportName=" + this.reportName + ", time=" + this.time + ", id=" + this.id + ", imgUrl=" + this.imgUrl + ")";
    }

    @Override
    public int hashCode() {
        String doctorName = this.doctorName;
        // Only doctorName and imgUrl are null-checked here. reportName, time and id are
        // dereferenced directly, so those three must be non-null before the object is hashed, for
        // example used as a HashMap key.
        int result = ((((doctorName != null ? doctorName.hashCode() : 0) * 31 + this.reportName.hashCode()) * 31
                + this.time.hashCode()) * 31 + this.id.hashCode()) * 31;
        String imgUrl = this.imgUrl;
        return result + (imgUrl != null ? imgUrl.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Report) {
                Report report = (Report) o;
                // Intrinsics.areEqual compares null-safely, so two reports whose imgUrl is null on
                // both sides still count as equal.
                if (Intrinsics.areEqual(this.doctorName, report.doctorName) && Intrinsics.areEqual(this.reportName, report.reportName) && Intrinsics.areEqual(this.time, report.time) && Intrinsics.areEqual(this.id, report.id) && Intrinsics.areEqual(this.imgUrl, report.imgUrl)) {
                    return true;
                }


                return false;
            }

            return false;
        } else {
            return true;
        }
    }


}
