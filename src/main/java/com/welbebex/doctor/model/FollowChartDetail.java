/*
 * Carries the details of one follow-up visit as private fields, including a nested
 * UserPersonalFile, with read-only getters. It implements Serializable, so Java serialization
 * writes the nested usrPersonalFile too; that object's type must therefore be serializable
 * whenever the field is non-null, or writing fails.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;

/**
 * 随访详情
 */

public final class FollowChartDetail implements Serializable {

    private UserPersonalFile usrPersonalFile;
    private String serviceCompliance;
    private int isConcurrent;
    private int isContinue;
    private String medicalBehavior;
    private String flowGuidance;
    private String reactionDescribe;
    private String flowSort;
    private String flowBody;
    private String flowResult;
    private String diseaseName;
    /**
     * A mapper that binds by field name matches this field only to a key spelled exactly
     * visit_time.
     */
    private String visit_time;
    private int drugReaction;
    private String recentMood;
    /**
     * Boxed Long so a missing next time stays null, whereas the int fields above read 0 when
     * unset.
     */
    private Long nextTime;

    public int getDrugReaction() {
        return drugReaction;
    }

    public String getFlowBody() {
        return flowBody;
    }

    public String getFlowGuidance() {
        return flowGuidance;
    }

    public String getFlowResult() {
        return flowResult;
    }

    public String getFlowSort() {
        return flowSort;
    }

    public String getMedicalBehavior() {
        return medicalBehavior;
    }

    public Long getNextTime() {
        return nextTime;
    }

    public String getReactionDescribe() {
        return reactionDescribe;
    }

    public String getRecentMood() {
        return recentMood;
    }

    public String getServiceCompliance() {
        return serviceCompliance;
    }

    public UserPersonalFile getUsrPersonalFile() {
        return usrPersonalFile;
    }

    public int getIsConcurrent() {
        return isConcurrent;
    }


}
