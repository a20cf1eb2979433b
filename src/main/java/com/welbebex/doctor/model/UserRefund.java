/*
 * Describes a refund entry: patient name, sex and age, a reason, order and refund ids, a long
 * date, an int state and a nullable Integer directorAuditStatus. Only state and
 * directorAuditStatus can change after creation, through their setters. equals, hashCode and
 * toString each cover all nine fields in declaration order.
 */
package com.welbebex.doctor.model;

import kotlin.jvm.internal.Intrinsics;

public final class UserRefund {

  private String usrUserName;

  private String sex;

  private String age;

  private String reason;

  private String orderId;

  private long date;

  private int state;

  /**
   * Boxed so it can be null as well as any status number; equals compares it with areEqual and
   * hashCode counts null as 0.
   */
  private Integer directorAuditStatus;

  private String refundId;

  public final String getAge() {
    return this.age;
  }

  public final long getDate() {
    return this.date;
  }

  public final Integer getDirectorAuditStatus() {
    return this.directorAuditStatus;
  }

  public final String getOrderId() {
    return this.orderId;
  }

  public final String getReason() {
    return this.reason;
  }

  public final String getRefundId() {
    return this.refundId;
  }

  public final String getSex() {
    return this.sex;
  }

  public final int getState() {
    return this.state;
  }

  public final String getUsrUserName() {
    return this.usrUserName;
  }

  /**
   * Accepts null as well as any number.
   */
  public final void setDirectorAuditStatus(Integer directorAuditStatus) {
    this.directorAuditStatus = directorAuditStatus;
  }

  public final void setState(int state) {
    this.state = state;
  }

  /**
   * Strings and the boxed status go through Intrinsics.areEqual, which treats two nulls as equal,
   * while date and state are compared as primitives.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof UserRefund)) {
      return false;
    }

    UserRefund refund = (UserRefund) o;
    if (!Intrinsics.areEqual(this.usrUserName, refund.usrUserName)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.sex, refund.sex)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.age, refund.age)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.reason, refund.reason)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.orderId, refund.orderId)) {
      return false;
    }
    if (this.date != refund.date) {
      return false;
    }
    if (this.state != refund.state) {
      return false;
    }
    if (!Intrinsics.areEqual(this.directorAuditStatus, refund.directorAuditStatus)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.refundId, refund.refundId)) {
      return false;
    }
    return true;
  }

  /**
   * 31-multiplier polynomial in declaration order, with date folded to an int by Long.hashCode
   * (upper and lower 32 bits XORed) and state added as its raw value; int overflow wraps.
   */
  @Override
  public int hashCode() {
    int hash = ((((((this.usrUserName.hashCode() * 31 + this.sex.hashCode()) * 31 + this.age.hashCode()) * 31 + this.reason.hashCode())
        * 31 + this.orderId.hashCode()) * 31 + Long.hashCode(this.date)) * 31 + this.state) * 31;

    Integer directorAuditStatus = this.directorAuditStatus;
    return (hash + (directorAuditStatus != null ? directorAuditStatus.hashCode() : 0)) * 31
        + this.refundId.hashCode();
  }

  /**
   * Copies the fields into locals, then joins them as name=value pairs; a null directorAuditStatus
   * prints as null.
   */
  @Override
  public String toString() {
    String usrUserName = this.usrUserName;
    String sex = this.sex;
    String age = this.age;
    String reason = this.reason;
    String orderId = this.orderId;
    long date = this.date;
    int state = this.state;
    Integer directorAuditStatus = this.directorAuditStatus;
    String refundId = this.refundId;
    return
        "UserRefund(usrUserName=" + usrUserName + ", sex=" + sex + ", age=" + age + ", reason=" + reason + ", orderId=" + orderId + ", date="
            + date + ", state=" + state + ", directorAuditStatus=" + directorAuditStatus + ", refundId=" + refundId + ")";
  }
}
