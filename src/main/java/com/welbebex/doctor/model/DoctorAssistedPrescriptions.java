/*
 * Holds one prescription entry: patient age, sex and name, diagnosis names, a list of strings, and
 * order and recipe ids. isFs is the only field with a setter, and it drives getStatusLabelId,
 * which picks one of two string resources for the status. Value-style equals, hashCode and
 * toString cover all ten fields. The 0 and 1 status values are exposed as static methods and again
 * through the Companion singleton.
 */
package com.welbebex.doctor.model;

import com.welbebex.doctor.R;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DoctorAssistedPrescriptions {
    private Integer age;
    private String disNames;
    private Integer isFs;
    private List<String> list;
    private Integer recipeId;
    private String sex;
    private String usrPersonalName;
    private String yzName;
    private String orderId;
    private String recipeType;
    /**
     * Built once at class load; the null marker only selects the public constructor.
     */
    public static final Companion Companion = new DoctorAssistedPrescriptions.Companion((DefaultConstructorMarker) null);

    /**
     * Inside this class only getStatusLabelId reads APPLYING; PRESCRIPTION is reached only through
     * its accessors.
     */
    private static final int APPLYING = 0;
    private static final int PRESCRIPTION = 1;


    public final Integer getAge() {
        return this.age;
    }

    public final String getDisNames() {
        return this.disNames;
    }

    public final List getList() {
        return this.list;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final Integer getRecipeId() {
        return this.recipeId;
    }

    public final String getRecipeType() {
        return recipeType;
    }

    public final String getSex() {
        return this.sex;
    }

    public final String getUsrPersonalName() {
        return this.usrPersonalName;
    }

    public final String getYzName() {
        return this.yzName;
    }

    public final Integer getIsFs() {
        return this.isFs;
    }

    /**
     * Only isFs equal to 0 yields R.string.applying; null, 1 or any other number yields
     * R.string.prescription. Example: isFs = 0 gives applying and isFs = null gives prescription.
     * The null test comes first, so intValue() is never called on null.
     */
    public final int getStatusLabelId() {
        return this.isFs == null || this.isFs.intValue() != APPLYING ? R.string.prescription : R.string.applying;
    }

    /**
     * A new isFs changes the label from getStatusLabelId and also changes equals and hashCode, so
     * an instance in a hash-based collection must be added again after this call.
     */
    public final void setIsFs(Integer isFs) {
        this.isFs = isFs;
    }





    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DoctorAssistedPrescriptions)) {
            return false;
        } else {
            DoctorAssistedPrescriptions prescriptions = (DoctorAssistedPrescriptions) other;
            // Compares all ten fields in turn with null-safe equality, with orderId and recipeType
            // checked last; the first mismatch returns false.
            if (!Intrinsics.areEqual(this.age, prescriptions.age)) {
                return false;
            } else if (!Intrinsics.areEqual(this.disNames, prescriptions.disNames)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isFs, prescriptions.isFs)) {
                return false;
            } else if (!Intrinsics.areEqual(this.list, prescriptions.list)) {
                return false;
            } else if (!Intrinsics.areEqual(this.recipeId, prescriptions.recipeId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.sex, prescriptions.sex)) {
                return false;
            } else if (!Intrinsics.areEqual(this.usrPersonalName, prescriptions.usrPersonalName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.yzName, prescriptions.yzName)) {
                return false;
            } else if (!Intrinsics.areEqual(orderId,prescriptions.orderId)){
                return false;
            } else if (!Intrinsics.areEqual(recipeType,prescriptions.recipeType)){
                return false;
            }else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same fields in the same order as equals. Each null counts as 0, and each step
        // multiplies by 31 with int wrap-around. All fields null give 0; recipeType "a" with every
        // other field null gives 97.
        int result = this.age == null ? 0 : this.age.hashCode();
        int hash = result * 31;
        result = this.disNames == null ? 0 : this.disNames.hashCode();
        result = (hash + result) * 31;
        hash = this.isFs == null ? 0 : this.isFs.hashCode();
        result = (result + hash) * 31;
        hash = this.list == null ? 0 : this.list.hashCode();
        result = (result + hash) * 31;
        hash = this.recipeId == null ? 0 : this.recipeId.hashCode();
        result = (result + hash) * 31;
        hash = this.sex == null ? 0 : this.sex.hashCode();
        result = (result + hash) * 31;
        hash = this.usrPersonalName == null ? 0 : this.usrPersonalName.hashCode();
        result = (result + hash) * 31;
        hash = this.yzName == null ? 0 : this.yzName.hashCode();
        result = (result + hash) * 31;
        hash = this.orderId == null ? 0 : this.orderId.hashCode();
        result = (result + hash) * 31;
        hash = this.recipeType == null ? 0 : this.recipeType.hashCode();
        return result + hash;
    }

    @Override
    public String toString() {
        Integer age = this.age;
        String disNames = this.disNames;
        Integer isFs = this.isFs;
        List list = this.list;
        Integer recipeId = this.recipeId;
        String sex = this.sex;
        String usrPersonalName = this.usrPersonalName;
        String yzName = this.yzName;
        String orderId = this.orderId;
        String recipeType = this.recipeType;
        return "DoctorAssistedPrescriptions(age=" + age + ", disNames=" + disNames + ", isFs=" + isFs + ", list=" + list + ", recipeId=" + recipeId + ", sex=" + sex + ", usrPersonalName=" + usrPersonalName + ", yzName=" + yzName+ ", orderId=" + orderId+ ", recipeType=" + recipeType + ")";
    }

    /**
     * The Companion forwards to these static values: 0 matches the applying case in
     * getStatusLabelId, and 1 falls into its prescription case.
     */
    public static final int getApplyingValue() {
        return APPLYING;
    }

    public static final int getPrescriptionValue() {
        return PRESCRIPTION;
    }

    public static final class Companion {
        public final int getApplyingValue() {
            return DoctorAssistedPrescriptions.getApplyingValue();
        }

        public final int getPrescriptionValue() {
            return DoctorAssistedPrescriptions.getPrescriptionValue();
        }

        /**
         * Takes and ignores a marker, so the static field can create the single Companion while
         * the no-argument constructor stays private.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
