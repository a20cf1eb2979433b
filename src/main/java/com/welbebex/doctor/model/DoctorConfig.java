package com.welbebex.doctor.model;

public final class DoctorConfig {
    private int refundSet;

    public final int getRefundSet() {
        return this.refundSet;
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
        return this.refundSet;
    }

    @Override
    public String toString() {
        return "DoctorConfig(refundSet=" + this.refundSet + ")";
    }
}
