/*
 * Holds two lists of Pharmacy entries, with equals, hashCode and toString built from both lists so
 * that instances compare by contents.
 */
package com.welbebex.doctor.model;

import com.welbebex.doctor.bean.Pharmacy;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class Pharmacies
{
    private ArrayList<Pharmacy> commomList;

    private ArrayList<Pharmacy> queryList;

    public final ArrayList<Pharmacy> getCommomList() {
        return commomList;
    }

    public final ArrayList<Pharmacy> getQueryList() {
        return queryList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
         if (!(other instanceof Pharmacies)) return false;
        Pharmacies pharmacies = (Pharmacies) other;
        // areEqual is null-safe, and List.equals compares element by element in order, so the same
        // pharmacies in another order are not equal.
        if (!Intrinsics.areEqual(commomList, pharmacies.commomList)) return false;
        if (!Intrinsics.areEqual(queryList, pharmacies.queryList)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Both lists must be non-null here or NullPointerException is thrown; the hash is
        // commomList's hash times 31 plus queryList's hash.
        int hash = commomList.hashCode();
        hash = hash * 31 + queryList.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "Pharmacies(commomList=" + commomList + ", queryList=" + queryList + ")";
    }
}
