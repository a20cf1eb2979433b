/*
 * Holds one record of nullable boxed numbers and strings. Only isBind and isSend can be changed
 * after creation, through setters. Value-style equals, hashCode and toString cover all eleven
 * fields. The 0 and 1 flag values are published twice, as static methods and again on the
 * Companion singleton that forwards to them, so both call styles return the same numbers.
 */
package com.welbebex.doctor.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DoctorAssisted {
    private Long createTime;
    private Integer current;
    private Integer id;
    private Integer isBind;
    private Integer isSend;
    private Integer isdel;
    private Integer limit;
    private Integer medDocId;
    private String orderBySql;
    private Integer yzId;
    private String yzName;
    /**
     * Created once when the class loads; the null marker only selects the public constructor,
     * which then runs the private one.
     */
    public static final Companion Companion = new DoctorAssisted.Companion((DefaultConstructorMarker) null);

    /**
     * UNBOUND and NO share 0 while BINDING and YES share 1, so a value alone doesn't tell which
     * pair it came from.
     */
    private static final int UNBOUND = 0;
    private static final int BINDING = 1;
    private static final int YES = 1;
    private static final int NO = 0;

    public final Integer getId() {
        return this.id;
    }

    public final String getYzName() {
        return this.yzName;
    }

    public final Integer getIsBind() {
        return this.isBind;
    }

    public final Integer getIsSend() {
        return this.isSend;
    }

    /**
     * Changing isBind or isSend also changes equals and hashCode, so an instance held in a HashSet
     * or used as a HashMap key must be removed before the change and added again after it.
     */
    public final void setIsBind(Integer isBind) {
        this.isBind = isBind;
    }

    public final void setIsSend(Integer isSend) {
        this.isSend = isSend;
    }



    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DoctorAssisted)) {
            return false;
        } else {
            DoctorAssisted assisted = (DoctorAssisted) other;
            // Compares fields in declaration order with null-safe equality, so two nulls match and
            // the first differing field ends the check.
            if (!Intrinsics.areEqual(this.createTime, assisted.createTime)) {
                return false;
            } else if (!Intrinsics.areEqual(this.current, assisted.current)) {
                return false;
            } else if (!Intrinsics.areEqual(this.id, assisted.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isBind, assisted.isBind)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isSend, assisted.isSend)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isdel, assisted.isdel)) {
                return false;
            } else if (!Intrinsics.areEqual(this.limit, assisted.limit)) {
                return false;
            } else if (!Intrinsics.areEqual(this.medDocId, assisted.medDocId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.orderBySql, assisted.orderBySql)) {
                return false;
            } else if (!Intrinsics.areEqual(this.yzId, assisted.yzId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.yzName, assisted.yzName);
            }
        }
    }

    @Override
    public int hashCode() {
        // Each null field counts as 0, and the running value is multiplied by 31 before the next
        // field is added, with int overflow wrapping around. With only id = 5 set the result is 5
        // times 31 to the eighth power, wrapped to int; with every field null it is 0.
        int result = this.createTime == null ? 0 : this.createTime.hashCode();
        int hash = result * 31;
        result = this.current == null ? 0 : this.current.hashCode();
        result = (hash + result) * 31;
        hash = this.id == null ? 0 : this.id.hashCode();
        result = (result + hash) * 31;
        hash = this.isBind == null ? 0 : this.isBind.hashCode();
        result = (result + hash) * 31;
        hash = this.isSend == null ? 0 : this.isSend.hashCode();
        result = (result + hash) * 31;
        hash = this.isdel == null ? 0 : this.isdel.hashCode();
        result = (result + hash) * 31;
        hash = this.limit == null ? 0 : this.limit.hashCode();
        result = (result + hash) * 31;
        hash = this.medDocId == null ? 0 : this.medDocId.hashCode();
        result = (result + hash) * 31;
        hash = this.orderBySql == null ? 0 : this.orderBySql.hashCode();
        result = (result + hash) * 31;
        hash = this.yzId == null ? 0 : this.yzId.hashCode();
        result = (result + hash) * 31;
        hash = this.yzName == null ? 0 : this.yzName.hashCode();
        return result + hash;
    }


    @Override
    public String toString() {
        // A null field prints as the word null.
        Long createTime = this.createTime;
        Integer current = this.current;
        Integer id = this.id;
        Integer isBind = this.isBind;
        Integer isSend = this.isSend;
        Integer isdel = this.isdel;
        Integer limit = this.limit;
        Integer medDocId = this.medDocId;
        String orderBySql = this.orderBySql;
        Integer yzId = this.yzId;
        String yzName = this.yzName;
        return "DoctorAssisted(createTime=" + createTime + ", current=" + current + ", id=" + id + ", isBind=" + isBind + ", isSend=" + isSend + ", isdel=" + isdel + ", limit=" + limit + ", medDocId=" + medDocId + ", orderBySql=" + orderBySql + ", yzId=" + yzId + ", yzName=" + yzName + ")";
    }

    /**
     * The Companion methods forward to these static accessors, so a new value needs an entry in
     * both places.
     */
    public static final int getUnboundValue() {
        return UNBOUND;
    }

    public static final int getBindingValue() {
        return BINDING;
    }

    public static final int getYesValue() {
        return YES;
    }

    public static final int getNoValue() {
        return NO;
    }

    /**
     * Reached as DoctorAssisted.Companion; each method returns the same constant as the static
     * accessor of the same name.
     */
    public static final class Companion {

        public final int getUnboundValue() {
            return DoctorAssisted.getUnboundValue();
        }

        public final int getBindingValue() {
            return DoctorAssisted.getBindingValue();
        }

        public final int getYesValue() {
            return DoctorAssisted.getYesValue();
        }

        public final int getNoValue() {
            return DoctorAssisted.getNoValue();
        }

        /**
         * Ignores its marker argument. It exists so the static field can build the single
         * Companion while the no-argument constructor stays private.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
