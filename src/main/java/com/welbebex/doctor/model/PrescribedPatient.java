/*
 * Holds three strings, with equals, hashCode and toString built over all of them so that instances
 * with the same contents compare equal.
 */
package com.welbebex.doctor.model;

import kotlin.jvm.internal.Intrinsics;

public final class PrescribedPatient
{
    private String identity;

    private String mobile;

    private String name;

    public final String getIdentity() {
        return identity;
    }

    public final String getMobile() {
        return mobile;
    }

    public final String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
         // instanceof makes a null argument return false.
         if (!(other instanceof PrescribedPatient)) return false;
        PrescribedPatient prescribedPatient = (PrescribedPatient) other;
        // Each field is compared with the null-safe Intrinsics.areEqual, so two nulls in the same
        // field count as equal.
        if (!Intrinsics.areEqual(identity, prescribedPatient.identity)) return false;
        if (!Intrinsics.areEqual(mobile, prescribedPatient.mobile)) return false;
        if (!Intrinsics.areEqual(name, prescribedPatient.name)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // All three fields must be non-null here or NullPointerException is thrown; with field
        // hashes a, b and c the result is (a*31+b)*31+c, and it wraps on int overflow.
        int hash = identity.hashCode();
        hash = hash * 31 + mobile.hashCode();
        hash = hash * 31 + name.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "PrescribedPatient(identity=" + identity + ", mobile=" + mobile + ", name=" + name + ")";
    }
}
