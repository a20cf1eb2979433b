/*
 * One sub-item of a check result, with four strings: the abnormal flag, the item name, the
 * reference and the result. toString, hashCode and equals all cover all four.
 */
package com.welbebex.doctor.model;

import kotlin.jvm.internal.Intrinsics;

public final class CheckItem {
    private String subclassAbnormal;
    private String subclassItemName;
    private String subclassReference;
    private String subclassResult;

    public final String getSubclassAbnormal() {
        return this.subclassAbnormal;
    }

    public final String getSubclassItemName() {
        return this.subclassItemName;
    }

    public final String getSubclassReference() {
        return this.subclassReference;
    }

    public final String getSubclassResult() {
        return this.subclassResult;
    }

    public String toString() {
        return "CheckItem(subclassAbnormal=" + this.subclassAbnormal + ", subclassItemName=" + this.subclassItemName + ", subclassReference=" + this.subclassReference + ", subclassResult=" + this.subclassResult + ")";
    }

    /**
     * All four fields are dereferenced, so none may be null. For example, "a", "b", "c", "d" in
     * declaration order give 97, then 3105, then 96354, then 2987074.
     */
    public int hashCode() {
        int result = this.subclassAbnormal.hashCode();
        result = result * 31 + this.subclassItemName.hashCode();
        result = result * 31 + this.subclassReference.hashCode();
        result = result * 31 + this.subclassResult.hashCode();
        return result;
    }

    /**
     * Compares the fields in declaration order with Intrinsics.areEqual and returns false at the
     * first one that differs.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CheckItem)) {
            return false;
        } else {
            CheckItem item = (CheckItem) other;
            if (!Intrinsics.areEqual(this.subclassAbnormal, item.subclassAbnormal)) {
                return false;
            } else if (!Intrinsics.areEqual(this.subclassItemName, item.subclassItemName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.subclassReference, item.subclassReference)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.subclassResult, item.subclassResult);
            }
        }
    }
}
