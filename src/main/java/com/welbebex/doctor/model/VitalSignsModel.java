/*
 * Holds one measurement: a detail string, a long measureTime, an int type and a remark string. No
 * getters or setters are declared, so only equals, hashCode and toString read the fields here.
 */
package com.welbebex.doctor.model;

import kotlin.jvm.internal.Intrinsics;

public final class VitalSignsModel {
  private String detail;
  private long measureTime;
  private int type;
  private String remark;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof VitalSignsModel)) {
      return false;
    }

    VitalSignsModel model = (VitalSignsModel) o;
    if (!Intrinsics.areEqual(this.detail, model.detail)) {
      return false;
    }
    if (this.measureTime != model.measureTime) {
      return false;
    }
    if (this.type != model.type) {
      return false;
    }
    if (!Intrinsics.areEqual(this.remark, model.remark)) {
      return false;
    }
    return true;
  }

  /**
   * 31-multiplier polynomial over detail, measureTime (through Long.hashCode), type and remark,
   * with a null remark counting as 0 to match the null-tolerant check in equals.
   */
  @Override
  public int hashCode() {
    int hash = ((this.detail.hashCode() * 31 + Long.hashCode(this.measureTime)) * 31 + this.type) * 31;

    String remark = this.remark;
    return hash + (remark != null ? remark.hashCode() : 0);
  }

  @Override
  public String toString() {
    String detail = this.detail;
    long measureTime = this.measureTime;
    int type = this.type;
    String remark = this.remark;

    return "VitalSignsModel(detail=" + detail + ", measureTime=" + measureTime + ", type=" + type + ", remark=" + remark + ")";
  }
}
