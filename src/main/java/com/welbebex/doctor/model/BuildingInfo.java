/*
 * Value type for one building: a name, a number string, an id and an int count. toString, hashCode
 * and equals all cover all four fields.
 */
package com.welbebex.doctor.model;

import kotlin.jvm.internal.Intrinsics;

public final class BuildingInfo {
    private String buildName;
    private String buildNumber;
    private int buildingId;
    private int number;

    public final String getBuildName() {
        return this.buildName;
    }

    public final String getBuildNumber() {
        return this.buildNumber;
    }

    public final int getBuildingId() {
        return this.buildingId;
    }

    public final int getNumber() {
        return this.number;
    }

    public String toString() {
        return "BuildingInfo(buildName=" + this.buildName + ", buildNumber=" + this.buildNumber + ", buildingId=" + this.buildingId + ", number=" + this.number + ")";
    }

    /**
     * buildName and buildNumber are dereferenced directly, so both must be non-null. For example,
     * "A", "B", 1, 2 gives 65, then 2081, then 64512, then 1999874.
     */
    public int hashCode() {
        int result = this.buildName.hashCode();
        result = result * 31 + this.buildNumber.hashCode();
        result = result * 31 + Integer.hashCode(this.buildingId);
        result = result * 31 + Integer.hashCode(this.number);
        return result;
    }

    /**
     * The strings are compared with Intrinsics.areEqual and then the ints; the first field that
     * differs returns false.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BuildingInfo)) {
            return false;
        } else {
            BuildingInfo info = (BuildingInfo) other;
            if (!Intrinsics.areEqual(this.buildName, info.buildName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.buildNumber, info.buildNumber)) {
                return false;
            } else if (this.buildingId != info.buildingId) {
                return false;
            } else {
                return this.number == info.number;
            }
        }
    }
}
