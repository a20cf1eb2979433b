/*
 * Wraps one string, recipeId, and takes both equality and hash from that string alone.
 */
package com.welbebex.doctor.model;

import kotlin.jvm.internal.Intrinsics;

public final class PrescricbePayBean
{
    private String recipeId;

    public final String getRecipeId() {
        return recipeId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
         if (!(other instanceof PrescricbePayBean)) return false;
        PrescricbePayBean prescricbePayBean = (PrescricbePayBean) other;
        // Null-safe, so two instances whose recipeId are both null are equal.
        if (!Intrinsics.areEqual(recipeId, prescricbePayBean.recipeId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Equals recipeId.hashCode(), so recipeId must be non-null when this is called or
        // NullPointerException is thrown.
        return recipeId.hashCode();
    }

    @Override
    public String toString() {
        return "PrescricbePayBean(recipeId=" + recipeId + ")";
    }
}
