/*
 * Immutable set of five patient strings (age, identity, mobile, name, sex) that can travel in a
 * Parcel, either alone or nested through writeParcelable in TransferTreatmentInfo. writeToParcel
 * and the Parcel constructor use the same five-string order, and CREATOR.createFromParcel calls
 * that constructor, so a written object reads back equal under equals. equals, hashCode and
 * toString each cover all five fields and accept nulls.
 */
package com.welbebex.doctor.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserPersonalFile implements Parcelable {

  /**
   * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
   */
  public static final CREATOR CREATOR = new CREATOR(null);
  private final String age; // 就诊人年龄
  private final String identity; // 就诊人身份证号
  private final String mobile; // 就诊人手机号
  private final String name; // 就诊人姓名
  private final String sex; // 就诊人性别

  /**
   * Any argument may be null; Parcel's writeString and readString carry null through, and equals
   * and hashCode handle it.
   */
  public UserPersonalFile(String age, String identity, String mobile, String name,
      String sex) {
    this.age = age;
    this.identity = identity;
    this.mobile = mobile;
    this.name = name;
    this.sex = sex;
  }

  public final String getAge() {
    return this.age;
  }

  public final String getIdentity() {
    return this.identity;
  }

  public final String getMobile() {
    return this.mobile;
  }

  public final String getName() {
    return this.name;
  }

  public final String getSex() {
    return this.sex;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    parcel.writeString(this.age);
    parcel.writeString(this.identity);
    parcel.writeString(this.mobile);
    parcel.writeString(this.name);
    parcel.writeString(this.sex);
  }

  /**
   * Java evaluates arguments left to right, so the five reads fill age, identity, mobile, name and
   * sex in the order writeToParcel wrote them.
   */
  public UserPersonalFile(Parcel parcel) {
    this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
  }

  public static final class CREATOR implements Creator<UserPersonalFile> {

    public CREATOR(DefaultConstructorMarker marker) {
      this();
    }

    private CREATOR() {
    }

    @Override
    public UserPersonalFile createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new UserPersonalFile(parcel);
    }

    @Override
    public UserPersonalFile[] newArray(int size) {
      return new UserPersonalFile[size];
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof UserPersonalFile)) {
      return false;
    }

    UserPersonalFile file = (UserPersonalFile) o;
    if (!Intrinsics.areEqual(this.age, file.age)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.identity, file.identity)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.mobile, file.mobile)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.name, file.name)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.sex, file.sex)) {
      return false;
    }
    return true;
  }

  /**
   * 31-multiplier polynomial over the five fields with null counting as 0; for example, age "1"
   * (hash 49) with the rest null gives 49 * 31^4 = 45252529.
   */
  @Override
  public int hashCode() {
    String age = this.age;
    int hash = (age != null ? age.hashCode() : 0) * 31;

    String identity = this.identity;
    int hash1 = (hash + (identity != null ? identity.hashCode() : 0)) * 31;

    String mobile = this.mobile;
    int hash2 = (hash1 + (mobile != null ? mobile.hashCode() : 0)) * 31;

    String name = this.name;
    int hash3 = (hash2 + (name != null ? name.hashCode() : 0)) * 31;

    String sex = this.sex;
    return hash3 + (sex != null ? sex.hashCode() : 0);
  }

  /**
   * Prints every field, including identity and mobile, as name=value pairs.
   */
  @Override
  public String toString() {
    return "UserPersonalFile(age=" + this.age
        + ", identity=" + this.identity
        + ", mobile=" + this.mobile
        + ", name=" + this.name
        + ", sex=" + this.sex
        + ")";
  }
}
