/*
 * Groups a building count, an inputRate string and a list of BuildingInfo entries. Equality and
 * hashing cover all three fields, including each list element.
 */
package com.welbebex.doctor.model;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CellDetail {
    private int buildingNumber;
    private String inputRate;
    /**
     * Compared and hashed through ArrayList, which visits the elements in order, so the same
     * buildings in a different order make an unequal CellDetail.
     */
    private ArrayList<BuildingInfo> buildinglist;

    public final int getBuildingNumber() {
        return this.buildingNumber;
    }

    public final String getInputRate() {
        return this.inputRate;
    }

    public final ArrayList<BuildingInfo> getBuildinglist() {
        return this.buildinglist;
    }

    public String toString() {
        return "CellDetail(buildingNumber=" + this.buildingNumber + ", inputRate=" + this.inputRate + ", buildinglist=" + this.buildinglist + ")";
    }

    /**
     * The list's hash combines each BuildingInfo hash, so the buildName and buildNumber of every
     * element must be non-null too, as must inputRate and the list itself.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.buildingNumber);
        result = result * 31 + this.inputRate.hashCode();
        result = result * 31 + this.buildinglist.hashCode();
        return result;
    }

    /**
     * Checks the count, then inputRate, then the list element by element.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CellDetail)) {
            return false;
        } else {
            CellDetail detail = (CellDetail) other;
            if (this.buildingNumber != detail.buildingNumber) {
                return false;
            } else if (!Intrinsics.areEqual(this.inputRate, detail.inputRate)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.buildinglist, detail.buildinglist);
            }
        }
    }
}
