/*
 * Carries a treatment-transfer record between Android components as a Parcelable: writeToParcel
 * flattens the int and string fields in a fixed order, then nests the UserPersonalFile through its
 * own writeToParcel, while the static CREATOR hands each incoming Parcel to the Parcel
 * constructor. equals, hashCode and toString all walk the same nine fields in declaration order,
 * the hospital list included. No setters or field-taking constructor are declared, so values are
 * only read here through the getters.
 */
package com.welbebex.doctor.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.NotImplementedError;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TransferTreatmentInfo implements Parcelable {

  /**
   * Android looks up this public static field by the name CREATOR when unmarshalling; the null
   * argument just selects the public CREATOR constructor.
   */
  public static final CREATOR CREATOR = new CREATOR(null);

  private int costTypeEnum; // 费用类型

  private String diseaseInfo; // 病情描述

  private String doctorSign; // 医生签名

  private String userSign; // 用户签名

  private int useStatus;

  private String toHspHospitalName; // 医院名称

  private List<NameIdModel> hspHospitals; // 目的医院选择

  private String referralResult;

  private UserPersonalFile usrPersonalFile; // 用户个人信息

  /**
   * A Parcel holds no field names, so each read must match the type and position of the matching
   * write in writeToParcel, and the six reads here follow that same sequence.
   */
  public TransferTreatmentInfo(Parcel parcel) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    parcel.readInt();
    parcel.readString();
    parcel.readString();
    parcel.readString();
    parcel.readInt();
    parcel.readString();
    // hspHospitals is never written to the parcel, so it cannot be read back
    throw new NotImplementedError("An operation is not implemented: " + "hspHospitals");
  }

  public final int getCostTypeEnum() {
    return this.costTypeEnum;
  }

  public final String getDiseaseInfo() {
    return this.diseaseInfo;
  }

  public final String getDoctorSign() {
    return this.doctorSign;
  }

  public final List<NameIdModel> getHspHospitals() {
    return this.hspHospitals;
  }

  public final String getReferralResult() {
    return this.referralResult;
  }

  public final String getToHspHospitalName() {
    return this.toHspHospitalName;
  }

  public final int getUseStatus() {
    return this.useStatus;
  }

  public final String getUserSign() {
    return this.userSign;
  }

  public final UserPersonalFile getUsrPersonalFile() {
    return this.usrPersonalFile;
  }

  /**
   * The write order is the wire format: costTypeEnum, diseaseInfo, doctorSign, userSign,
   * useStatus, toHspHospitalName, referralResult, then usrPersonalFile, and any reader must
   * consume them in exactly this sequence.
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    parcel.writeInt(this.costTypeEnum);
    parcel.writeString(this.diseaseInfo);
    parcel.writeString(this.doctorSign);
    parcel.writeString(this.userSign);
    parcel.writeInt(this.useStatus);
    parcel.writeString(this.toHspHospitalName);
    parcel.writeString(this.referralResult);
    // writeParcelable stores the class name before the object's own fields so the reader can find
    // that class's CREATOR, and writes a null marker when usrPersonalFile is null.
    parcel.writeParcelable(this.usrPersonalFile, flags);
  }

  public static final class CREATOR implements Creator<TransferTreatmentInfo> {

    /**
     * Only the static CREATOR field calls this; the marker is ignored and only gives this
     * constructor a signature distinct from the private no-argument one.
     */
    public CREATOR(DefaultConstructorMarker marker) {
      this();
    }

    private CREATOR() {
    }

    @Override
    public TransferTreatmentInfo createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new TransferTreatmentInfo(parcel);
    }

    @Override
    public TransferTreatmentInfo[] newArray(int size) {
      return new TransferTreatmentInfo[size];
    }
  }

  /**
   * 0 declares that the flattened form contains no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so hspHospitals is
   * compared element by element through List.equals and usrPersonalFile through its own equals.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TransferTreatmentInfo)) {
      return false;
    }

    TransferTreatmentInfo info = (TransferTreatmentInfo) o;

    if (this.costTypeEnum != info.costTypeEnum) {
      return false;
    }
    if (!Intrinsics.areEqual(this.diseaseInfo, info.diseaseInfo)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.doctorSign, info.doctorSign)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.userSign, info.userSign)) {
      return false;
    }
    if (this.useStatus != info.useStatus) {
      return false;
    }
    if (!Intrinsics.areEqual(this.toHspHospitalName, info.toHspHospitalName)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.hspHospitals, info.hspHospitals)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.referralResult, info.referralResult)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.usrPersonalFile, info.usrPersonalFile)) {
      return false;
    }
    return true;
  }

  /**
   * 31-multiplier polynomial over the same nine fields that equals compares, with null strings and
   * a null personal file counting as 0, so objects that are equal under equals hash alike; int
   * overflow simply wraps.
   */
  @Override
  public int hashCode() {
    int hash = this.costTypeEnum * 31;

    String diseaseInfo = this.diseaseInfo;
    int hash1 = (hash + (diseaseInfo != null ? diseaseInfo.hashCode() : 0)) * 31;

    String doctorSign = this.doctorSign;
    int hash2 = (hash1 + (doctorSign != null ? doctorSign.hashCode() : 0)) * 31;

    String userSign = this.userSign;
    // useStatus is added after the multiply and the next line multiplies first, which keeps the
    // same polynomial even though the grouping differs from the steps above.
    int hash3 = (hash2 + (userSign != null ? userSign.hashCode() : 0)) * 31 + this.useStatus;

    String toHspHospitalName = this.toHspHospitalName;
    int hash4 = hash3 * 31 + (toHspHospitalName != null ? toHspHospitalName.hashCode() : 0);

    int hash5 = (hash4 * 31 + this.hspHospitals.hashCode()) * 31;

    String referralResult = this.referralResult;
    int hash6 = (hash5 + (referralResult != null ? referralResult.hashCode() : 0)) * 31;

    UserPersonalFile usrPersonalFile = this.usrPersonalFile;
    return hash6 + (usrPersonalFile != null ? usrPersonalFile.hashCode() : 0);
  }

  @Override
  public String toString() {
    int costTypeEnum = this.costTypeEnum;
    String diseaseInfo = this.diseaseInfo;
    String doctorSign = this.doctorSign;
    String userSign = this.userSign;
    int useStatus = this.useStatus;
    String toHspHospitalName = this.toHspHospitalName;
    List hspHospitals = this.hspHospitals;
    String referralResult = this.referralResult;
    UserPersonalFile usrPersonalFile = this.usrPersonalFile;

    StringBuilder builder = new StringBuilder()
        .append("TransferTreatmentInfo(costTypeEnum=")
        .append(costTypeEnum)
        .append(", diseaseInfo=")
        .append(diseaseInfo)
        .append(", doctorSign=")
        .append(doctorSign)
        .append(", userSign=")
        .append(userSign)
        .append(", useStatus=")
        .append(useStatus)
        .append(", toHspHospitalName=")
        .append(toHspHospitalName)
        .append(", hspHospitals=")
        .append(hspHospitals)
        .append(", referralResult=")
        .append(referralResult)
        .append(", usrPersonalFile=");

    return builder
        .append(usrPersonalFile)
        .append(")").toString();
  }
}
