/*
 * A serializable report record with an id, image URL, creation timestamp, person and doctor names,
 * and an editable remark. Equality and hashing cover all six fields, so changing the remark
 * changes both.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ReportModel implements Serializable {
  private String id;
  private String imgUrl;
  /**
   * Epoch-style long that takes part in equals as a primitive comparison.
   */
  private long gmtCreateDate;
  private String personalName;
  private String docName;
  private String remark;

  public final String getId() {
    return this.id;
  }

  public final String getImgUrl() {
    return this.imgUrl;
  }

  public final long getGmtCreateDate() {
    return this.gmtCreateDate;
  }

  public final String getPersonalName() {
    return this.personalName;
  }


  public final String getRemark() {
    return this.remark;
  }

  /**
   * The only setter. Changing the remark after the object is stored in a HashSet or used as a
   * HashMap key changes its hash and leaves it unfindable.
   */
  public final void setRemark(String remark) {
    this.remark = remark;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
        if (o instanceof ReportModel) {
          ReportModel model = (ReportModel) o;
          // The timestamp is compared with ==, and the string fields null-safely.
          if (Intrinsics.areEqual(this.id, model.id) && Intrinsics.areEqual(this.imgUrl, model.imgUrl) && this.gmtCreateDate == model.gmtCreateDate && Intrinsics.areEqual(this.personalName, model.personalName) && Intrinsics.areEqual(this.docName, model.docName) && Intrinsics.areEqual(this.remark, model.remark)) {
            return true;
          }


          return false;
        }

        return false;
    } else {
        return true;
  }
  }

  @Override
  public int hashCode() {
    // id, imgUrl, personalName and docName are hashed without null checks, so they must be
    // non-null here. remark alone may be null and then adds 0.
    int result = ((((this.id.hashCode() * 31 + this.imgUrl.hashCode()) * 31 + Long.hashCode(this.gmtCreateDate)) * 31
            + this.personalName.hashCode()) * 31 + this.docName.hashCode()) * 31;
    String remark = this.remark;
    return result + (remark == null ? 0 : remark.hashCode());
  }

  @Override
  public String toString() {
    return "ReportModel(id=" + this.id + ", imgUrl=" + this.imgUrl + ", gmtCreateDate=" + this.gmtCreateDate + ", personalName=" + this.personalName + ", docName=" + this.docName + ", remark=" + this.remark + ")";
  }
}
