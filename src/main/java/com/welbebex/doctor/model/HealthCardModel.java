/*
 * Wraps one health card number with value semantics. equals compares the number using Kotlin's
 * null-safe Intrinsics.areEqual, and hashCode and toString derive from the same field, so two
 * models holding the same number match as set elements or map keys.
 */
package com.welbebex.doctor.model;

import kotlin.jvm.internal.Intrinsics;

public final class HealthCardModel {

    private String healthCardNo;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HealthCardModel)) return false;
        return Intrinsics.areEqual(healthCardNo, ((HealthCardModel) other).healthCardNo);
    }

    @Override
    public int hashCode() {
        return healthCardNo.hashCode();
    }

    @Override
    public String toString() {
        return "HealthCardModel(healthCardNo=" + healthCardNo + ")";
    }
}
