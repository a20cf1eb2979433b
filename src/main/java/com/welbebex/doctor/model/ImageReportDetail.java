/*
 * Holds one imaging examination report as read-only strings. getImpression substitutes a fixed
 * Chinese placeholder when no impression is stored; every other getter returns its field
 * unchanged. equals, hashCode and toString all work on the raw impression field, not on the
 * placeholder.
 */
package com.welbebex.doctor.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * 影像检查报告
 *
 */

public final class ImageReportDetail {

    private String description;
    private String doctorName;
    private String examClass;
    private String labSource;
    private String recommendation;
    private String resultDate;
    private String impression;
    private String usrPersonName;

    public String getDescription() {
        return description;
    }

    /**
     * A null impression yields 暂无诊断, meaning no diagnosis yet; an empty string is returned as it
     * is, without the placeholder.
     */
    public String getImpression() {
        if (impression == null) {
            return "暂无诊断";
        }
        return impression;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getExamClass() {
        return examClass;
    }

    public String getLabSource() {
        return labSource;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public String getResultDate() {
        return resultDate;
    }

    public String getUsrPersonName() {
        return usrPersonName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageReportDetail)) return false;
        ImageReportDetail detail = (ImageReportDetail) other;
        if (!Intrinsics.areEqual(description, detail.description)) return false;
        if (!Intrinsics.areEqual(doctorName, detail.doctorName)) return false;
        if (!Intrinsics.areEqual(examClass, detail.examClass)) return false;
        if (!Intrinsics.areEqual(labSource, detail.labSource)) return false;
        if (!Intrinsics.areEqual(recommendation, detail.recommendation)) return false;
        if (!Intrinsics.areEqual(resultDate, detail.resultDate)) return false;
        // Compares the raw field, so a report with a null impression differs from one storing the
        // placeholder text, even though getImpression returns the same string for both.
        if (!Intrinsics.areEqual(impression, detail.impression)) return false;
        return Intrinsics.areEqual(usrPersonName, detail.usrPersonName);
    }

    @Override
    public int hashCode() {
        int result = description.hashCode();
        result = 31 * result + doctorName.hashCode();
        result = 31 * result + examClass.hashCode();
        result = 31 * result + labSource.hashCode();
        result = 31 * result + recommendation.hashCode();
        result = 31 * result + resultDate.hashCode();
        // A null impression adds 0 here, matching the null-tolerant comparison in equals.
        result = 31 * result + (impression == null ? 0 : impression.hashCode());
        result = 31 * result + usrPersonName.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints the raw impression, so a missing one shows as null rather than the placeholder.
        return "ImageReportDetail(description=" + description + ", doctorName=" + doctorName + ", examClass=" + examClass + ", labSource=" + labSource + ", recommendation=" + recommendation + ", resultDate=" + resultDate + ", impression=" + impression + ", usrPersonName=" + usrPersonName + ")";
    }
}
