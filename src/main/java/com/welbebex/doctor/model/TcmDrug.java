/*
 * A traditional Chinese medicine drug line holding a name, an id, a quantity and a fixed unit. It
 * reads its id from either "drugId" or "id" through Gson. Equality depends only on id and name, so
 * a drug is treated as the same item whatever its quantity.
 */
package com.welbebex.doctor.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class TcmDrug implements Serializable {

  private String tcmDrugName;

  /**
   * Written out as "drugId", but also read from "id" when that key is present.
   */
  @SerializedName(alternate = {"id"}, value = "drugId")
  private String id;

  private int drugNum;

  private final String drugUnit;

    public final int getDrugNum() {
        return this.drugNum;
    }

    /**
     * Has no range check, so zero or negative quantities are stored as given.
     */
    public final void setDrugNum(int drugNum) {
        this.drugNum = drugNum;
    }

    public final String getDrugUnit() {
        return this.drugUnit;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        // The null check comes first, so a null id throws before the field changes.
        this.id = id;
    }

    public final String getTcmDrugName() {
        return this.tcmDrugName;
    }

    public final void setTcmDrugName(String tcmDrugName) {
        Intrinsics.checkNotNullParameter(tcmDrugName, "<set-?>");
        this.tcmDrugName = tcmDrugName;
    }

    /**
     * Starts name and id as empty strings rather than null and fixes the unit to "g", so a fresh
     * instance is never null in these fields.
     */
    public TcmDrug() {
        super();
        this.tcmDrugName = "";
        this.id = "";
        this.drugUnit = "g";
    }

    @Override
    public String toString() {
        return "tcmDrugName = " + this.tcmDrugName + ",drugId=" + this.id + ",drugNum=" + this.drugNum + ",drugUnit=" + this.drugUnit ;
    }
    /**
     * drugNum and drugUnit are left out, so two entries with the same id and name but quantities 3
     * and 5 are equal. A HashSet of these therefore holds one line per drug, not per quantity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TcmDrug)) return false;
        TcmDrug that = (TcmDrug) o;
        return Objects.equals(this.id, that.id) && Objects.equals(this.tcmDrugName, that.tcmDrugName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.tcmDrugName);
    }
}
