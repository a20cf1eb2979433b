package com.welbebex.doctor.model;

import com.welbebex.doctor.bean.Pharmacy;

import java.util.ArrayList;

import t7.k_2;

public final class Pharmacies
{
    private ArrayList<Pharmacy> commomList;

    private ArrayList<Pharmacy> queryList;

    public final ArrayList getCommomList() {
        return commomList;
    }

    public final ArrayList getQueryList() {
        return queryList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
         if (!(other instanceof Pharmacies)) return false;
        Pharmacies pharmacies = (Pharmacies) other;
        if (!k_2.a(commomList, pharmacies.commomList)) return false;
        if (!k_2.a(queryList, pharmacies.queryList)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int hash = commomList.hashCode();
        hash = hash * 31 + queryList.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "Pharmacies(commomList=" + commomList + ", queryList=" + queryList + ")";
    }
}
