/*
 * Holds a long createTime and a string datas, with value equality over both fields.
 */
package com.welbebex.doctor.model;

import kotlin.jvm.internal.Intrinsics;

public final class UserRecordBodyData {
  private long createTime;
  private String datas;

  public final long getCreateTime() {
    return this.createTime;
  }

  public final String getDatas() {
    return this.datas;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof UserRecordBodyData)) {
      return false;
    }

    UserRecordBodyData data = (UserRecordBodyData) o;
    if (this.createTime != data.createTime) {
      return false;
    }
    if (!Intrinsics.areEqual(this.datas, data.datas)) {
      return false;
    }
    return true;
  }

  /**
   * Long.hashCode XORs the upper and lower 32 bits, so createTime 1 hashes to 1, and with datas
   * "a" (hash 97) the result is 1 * 31 + 97 = 128.
   */
  @Override
  public int hashCode() {
    return Long.hashCode(this.createTime) * 31 + this.datas.hashCode();
  }

  @Override
  public String toString() {
    return "UserRecordBodyData(createTime=" + this.createTime + ", datas=" + this.datas + ")";
  }
}
