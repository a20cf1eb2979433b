/*
 * Immutable value for one custom follow-up question: a title, a numeric type and its option
 * strings, all fixed in the constructor. Equality, hashing and text form cover all three fields,
 * so two questions with the same title, type and equal option lists count as the same.
 */
package com.welbebex.doctor.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 自定义随访问题实体类
 */
public final class CustomFollowQuestion {

    private final String problemTitle;  // 问题名称
    private final int problemType;      // 问题类型
    private final List<String> usrFollowOptionList; //可选选项


    /**
     * Throws before any field is set if the title or the option list is null. The list reference
     * is stored as given, so later changes the caller makes to it show through the getter and
     * change equals and hashCode.
     */
    public CustomFollowQuestion(String problemTitle, int problemType, List usrFollowOptionList) {
        Intrinsics.checkNotNullParameter(problemTitle, "problemTitle");
        Intrinsics.checkNotNullParameter(usrFollowOptionList, "usrFollowOptionList");
        this.problemTitle = problemTitle;
        this.problemType = problemType;
        this.usrFollowOptionList = usrFollowOptionList;

    }

    public final String getProblemTitle() {
        return problemTitle;
    }

    public final int getProblemType() {
        return problemType;
    }

    public final List<String> getUsrFollowOptionList() {
        return usrFollowOptionList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CustomFollowQuestion)) {
            return false;
        } else {
            CustomFollowQuestion question = (CustomFollowQuestion) other;
            if (!Intrinsics.areEqual(this.problemTitle, question.problemTitle)) {
                return false;
            } else if (this.problemType != question.problemType) {
                return false;
            } else {
                return Intrinsics.areEqual(this.usrFollowOptionList, question.usrFollowOptionList);
            }
        }
    }

    @Override
    public int hashCode() {
        // Needs no null check because the constructor rejects null here. Example: title "a" (hash
        // 97), type 1 and an empty list (hash 1) give (97*31+1)*31+1 = 93249.
        int result = this.problemTitle.hashCode();
        result = result * 31 + this.problemType;
        return result * 31 + this.usrFollowOptionList.hashCode();
    }

    @Override
    public String toString() {
        return "CustomFollowQuestion(problemTitle=" + this.problemTitle + ", problemType=" + this.problemType + ", usrFollowOptionList=" + this.usrFollowOptionList + ")";
    }
}
