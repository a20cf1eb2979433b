/*
 * Immutable holder for the five text fields of an identity card, all set once in the constructor.
 * It implements Android's Parcelable: writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through the public CREATOR, reads them back in that same order, so
 * the two must stay in step. equals, hashCode and toString all cover the same five fields and all
 * accept null values.
 */
package com.welbebex.doctor.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class IdCard implements Parcelable {

    /**
     * 身份证号
     */
    private final String idNumber;

    /**
     * 名字
     */
    private final String name;

    /**
     * 地址
     */
    private final String address;

    /**
     * 出生日期
     */
    private final String birth;

    /**
     * 性别
     */
    private final String gender;

    /**
     * Stores each argument as given, nulls included; nothing checks the format of the number or
     * date.
     */
    public IdCard(String idNumber, String name, String address, String birth, String gender) {
        this.idNumber = idNumber;
        this.name = name;
        this.address = address;
        this.birth = birth;
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public String getBirth() {
        return birth;
    }

    public String getGender() {
        return gender;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getName() {
        return name;
    }

    /**
     * The flag argument is not used. writeString accepts null, and readString later returns that
     * null, so missing fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(idNumber);
        parcel.writeString(name);
        parcel.writeString(address);
        parcel.writeString(birth);
        parcel.writeString(gender);
    }

    /**
     * Reads in the order written: idNumber, name, address, birth, gender. All five are strings, so
     * a swapped call would silently put values in the wrong fields rather than fail.
     */
    public IdCard(Parcel parcel) {
        this(parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString());
    }

    /**
     * Android's Parcelable contract looks up a public static field named CREATOR to rebuild
     * instances from a Parcel.
     */
    public static final CREATOR CREATOR = new CREATOR();

    /**
     * The private constructor keeps the instance above as the single creator.
     */
    public static final class CREATOR implements Parcelable.Creator<IdCard> {
        private CREATOR() {}

        @Override
        public IdCard createFromParcel(Parcel parcel) {
            return new IdCard(parcel);
        }

        @Override
        public IdCard[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new IdCard[size];
        }
    }

    @Override
    public int describeContents() {
        // 0 states that the parceled contents hold no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IdCard)) return false;
        IdCard card = (IdCard) other;
        if (!Intrinsics.areEqual(idNumber, card.idNumber)) return false;
        if (!Intrinsics.areEqual(name, card.name)) return false;
        if (!Intrinsics.areEqual(address, card.address)) return false;
        if (!Intrinsics.areEqual(birth, card.birth)) return false;
        return Intrinsics.areEqual(gender, card.gender);
    }

    @Override
    public int hashCode() {
        // Each null field adds 0, so a card with all five fields null hashes to 0.
        int result = idNumber == null ? 0 : idNumber.hashCode();
        result = 31 * result + (name == null ? 0 : name.hashCode());
        result = 31 * result + (address == null ? 0 : address.hashCode());
        result = 31 * result + (birth == null ? 0 : birth.hashCode());
        result = 31 * result + (gender == null ? 0 : gender.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "IdCard(idNumber=" + idNumber + ", name=" + name + ", address=" + address + ", birth=" + birth + ", gender=" + gender + ")";
    }
}
