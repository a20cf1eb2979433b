/*
 * An immutable value type for a plate or area of responsibility that can be sent between Android
 * components as a Parcel. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order. The static CREATOR rebuilds instances from the Parcel. number is the
 * only boxed field and is written as a nullable value. equals, hashCode and toString cover all six
 * fields.
 */
package com.welbebex.doctor.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ResponsibilityPlate implements Parcelable {
    /**
     * Android looks for a public static field named CREATOR when unparcelling, so renaming or
     * removing it breaks reading this type from a Parcel.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    private final String address;
    private final String mobile;
    private final String property;
    private final int id;
    private final String name;
    /**
     * Boxed so it can hold null. That is why it is written with writeValue and not writeInt.
     */
    private final Integer number;

    public ResponsibilityPlate(String address,
                               String mobile,
                               String property,
                               int id,
                               String name,
                               Integer number) {
        this.address = address;
        this.mobile = mobile;
        this.property = property;
        this.id = id;
        this.name = name;
        this.number = number;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final String getProperty() {
        return this.property;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * The write order address, mobile, property, id, name, number must match the read order in the
     * Parcel constructor. Reordering either side alone shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.address);
        parcel.writeString(this.mobile);
        parcel.writeString(this.property);
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        // writeValue records a type tag with the value, so a null number round-trips as null.
        // writeInt could not express that.
        parcel.writeValue(this.number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class CREATOR implements Parcelable.Creator<ResponsibilityPlate> {
        /**
         * Delegates to the private no-arg constructor. The marker parameter only gives this
         * overload a distinct signature and is not used.
         */
        public CREATOR(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private CREATOR() {}

        @Override
        public ResponsibilityPlate createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ResponsibilityPlate(parcel);
        }

        @Override
        public ResponsibilityPlate[] newArray(int size) {
            // Returns an array of nulls sized for the framework to fill.
            return new ResponsibilityPlate[size];
        }
    }

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public ResponsibilityPlate(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.address = parcel.readString();
        this.mobile = parcel.readString();
        this.property = parcel.readString();
        this.id = parcel.readInt();
        this.name = parcel.readString();
        // readValue returns the stored object, or null if null was written.
        Object value = parcel.readValue(Integer.TYPE.getClassLoader());
        // Falls back to null whenever the read value is not an Integer, so an unexpected entry
        // does not throw a ClassCastException here.
        this.number = value instanceof Integer ? (Integer) value : null;
    }

    @Override
    public String toString() {
        return "ResponsibilityPlate(address=" + this.address + ", mobile=" + this.mobile + ", property=" + this.property + ", id=" + this.id + ", name=" + this.name + ", number=" + this.number + ")";
    }

    /**
     * A 31-based fold over the six fields, where each null string and a null number add 0. id, the
     * primitive, is added directly before the next multiply.
     */
    @Override
    public int hashCode() {
        String address = this.address;
        int result = (address != null ? address.hashCode() : 0) * 31;
        String field = this.mobile;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.property;
        result = (result + (field != null ? field.hashCode() : 0)) * 31 + this.id;
        result *= 31;
        field = this.name;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        Integer number = this.number;
        return result + (number != null ? number.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ResponsibilityPlate) {
                ResponsibilityPlate plate = (ResponsibilityPlate) o;
                // The string fields are checked first and id, name and number second. Every path
                // where any field differs returns false.
                if (Intrinsics.areEqual(this.address, plate.address) && Intrinsics.areEqual(this.mobile, plate.mobile) && Intrinsics.areEqual(this.property, plate.property)) {
                    if ((this.id == plate.id) && Intrinsics.areEqual(this.name, plate.name) && Intrinsics.areEqual(this.number, plate.number)) {
                        return true;
                    }

                    return false;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }
}
