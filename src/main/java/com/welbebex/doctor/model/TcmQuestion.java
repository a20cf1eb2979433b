/*
 * Wraps a list of Answer entries as a value object whose equals, hashCode and toString all
 * delegate to that list.
 */
package com.welbebex.doctor.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TcmQuestion {
    private List<Answer> problemList;

    /**
     * Returned as a raw List, so callers must cast elements to Answer themselves.
     */
    public final List getProblemList() {
        return this.problemList;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TcmQuestion) {
                TcmQuestion question = (TcmQuestion) o;
                if (Intrinsics.areEqual(this.problemList, question.problemList)) {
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
        // equals tolerates a null problemList, but this line does not, so problemList must be set
        // before the object is hashed.
        return this.problemList.hashCode();
    }

    @Override
    public String toString() {
        return "TcmQuestion(problemList=" + this.problemList + ")";
    }
}
