/*
 * A test-report listing: a number plus a list of Report entries, compared and hashed by both.
 */
package com.welbebex.doctor.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TestReport {
    private int number;
    /**
     * Hashing this list calls hashCode on each Report, so every Report in it must meet Report's
     * non-null rules.
     */
    private List<Report> list;

    public final List<Report> getList() {
        return this.list;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TestReport) {
                TestReport report = (TestReport) o;
                if (this.number == report.number && Intrinsics.areEqual(this.list, report.list)) {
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
        // Folds number with the list's hash. list must be non-null here, even though equals
        // accepts null.
        return this.number * 31 + this.list.hashCode();
    }

    @Override
    public String toString() {
        return "TestReport(number=" + this.number + ", list=" + this.list + ")";
    }
}
