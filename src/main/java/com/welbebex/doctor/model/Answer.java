/*
 * Immutable pairing of a problem text with its list of answer strings, both set once in the
 * constructor. Equality and hashing cover both fields.
 */
package com.welbebex.doctor.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Answer {
    private final String problem;
    private final List<String> answerList;

    /**
     * The raw List is stored by reference without checking its elements, so later changes by the
     * caller show up through getAnswerList, equals and hashCode.
     */
    public Answer(String problem, List answerList) {
        this.problem = problem;
        this.answerList = answerList;
    }

    public final List<String> getAnswerList() {
        return this.answerList;
    }

    public final String getProblem() {
        return this.problem;
    }

    public String toString() {
        return "Answer(problem=" + this.problem + ", answerList=" + this.answerList + ")";
    }

    /**
     * The problem hash times 31, plus the list's hash; both fields must be non-null here.
     */
    public int hashCode() {
        return this.problem.hashCode() * 31 + this.answerList.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Answer)) {
            return false;
        } else {
            Answer answer = (Answer) other;
            if (!Intrinsics.areEqual(this.problem, answer.problem)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.answerList, answer.answerList);
            }
        }
    }
}
