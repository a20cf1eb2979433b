/*
 * Holds three integer settings, refundSet, receiptSet and caSignSet, with read-only getters and
 * value-style equals, hashCode and toString.
 */
package com.welbebex.doctor.model;

public final class DoctorConfig {
    private int refundSet;
    private int receiptSet;
    private int caSignSet;

    public final int getRefundSet() {
        return this.refundSet;
    }

    public final int getReceiptSet() {
        return this.receiptSet;
    }

    public final int getCaSignSet() {
        return this.caSignSet;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DoctorConfig)) {
            return false;
        } else {
            DoctorConfig config = (DoctorConfig) other;
            return this.refundSet == config.refundSet;
        }
    }

    @Override
    public int hashCode() {
        // The hash is the refundSet value itself; for example, refundSet = 1 hashes to 1.
        return this.refundSet;
    }

    @Override
    public String toString() {
        return "DoctorConfig(refundSet=" + this.refundSet + ")";
    }
}
