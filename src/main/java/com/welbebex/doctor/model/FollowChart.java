/*
 * Holds one follow-up chart entry as private fields with getters and no setters or constructor.
 * Two values become display text: the numeric status becomes a fixed Chinese label, and the
 * nullable epoch-millisecond time becomes a yyyy-MM-dd string. equals compares all seven fields,
 * using Kotlin's null-safe Intrinsics.areEqual for the object-typed ones. hashCode mixes the same
 * seven fields in the same order, so equal charts hash alike.
 */
package com.welbebex.doctor.model;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * 随访表的信息
 *
 */

public final class FollowChart {

    private int id;
    private int flowStatus;
    private int followCount;
    /**
     * Boxed Long so an absent time can be null; getFlowDateText turns that null into an empty
     * string instead of formatting it.
     */
    private Long flowTime;
    private String diseaseName;
    private String docName;
    private String flowBody;

    public String getDiseaseName() {
        return diseaseName;
    }

    public String getDocName() {
        return docName;
    }

    public String getFlowBody() {
        return flowBody;
    }

    public int getFlowStatus() {
        return flowStatus;
    }

    public int getFollowCount() {
        return followCount;
    }

    /**
     * Maps 0, 1 and 2 to labels meaning not yet filled in by the user, submitted by the user, and
     * reviewed. Any other value, such as 3 or -1, falls out of the switch without a match and
     * yields an empty string.
     */
    public String getFlowStatusText() {
        switch (flowStatus) {
            case 0:
                return "用户未填写";
            case 1:
                return "用户已提交";
            case 2:
                return "已审核";
        }
        return "";
    }

    /**
     * Reads flowTime as milliseconds since the epoch in the device's default time zone. For
     * example, 86400000 gives 1970-01-02 when that zone is UTC.
     */
    public String getFlowDateText() {
        if (flowTime == null) {
            return "";
        }
        // A new formatter on each call means no SimpleDateFormat instance, which keeps mutable
        // state, is shared between calls.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return simpleDateFormat.format(flowTime);
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FollowChart)) return false;
        FollowChart chart = (FollowChart) other;
        if (id != chart.id) return false;
        if (flowStatus != chart.flowStatus) return false;
        if (followCount != chart.followCount) return false;
        if (!Intrinsics.areEqual(flowTime, chart.flowTime)) return false;
        if (!Intrinsics.areEqual(diseaseName, chart.diseaseName)) return false;
        if (!Intrinsics.areEqual(docName, chart.docName)) return false;
        return Intrinsics.areEqual(flowBody, chart.flowBody);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier accumulation over the fields in the same order equals
        // checks them; a null flowTime adds 0.
        int result = id;
        result = 31 * result + flowStatus;
        result = 31 * result + followCount;
        result = 31 * result + (flowTime == null ? 0 : flowTime.hashCode());
        result = 31 * result + diseaseName.hashCode();
        result = 31 * result + docName.hashCode();
        result = 31 * result + flowBody.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "FollowChart(id=" + id + ", flowStatus=" + flowStatus + ", followCount=" + followCount + ", flowTime=" + flowTime + ", diseaseName=" + diseaseName + ", docName=" + docName + ", flowBody=" + flowBody + ")";
    }
}
