/*
 * Wraps one int count with value equality, so two instances with the same count are equal and
 * share a hash.
 */
package com.welbebex.doctor.model;

public final class PayConsultQueue
{
    private int queuingCount;

    public final int getQueuingCount() {
        return queuingCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
         // instanceof makes a null argument return false.
         if (!(other instanceof PayConsultQueue)) return false;
        PayConsultQueue payConsultQueue = (PayConsultQueue) other;
        if (queuingCount != payConsultQueue.queuingCount) return false;
        return true;
    }

    /**
     * The count is its own hash, so a count of 5 hashes to 5; this matches equals, which also
     * looks only at the count.
     */
    @Override
    public int hashCode() {
        return queuingCount;
    }

    @Override
    public String toString() {
        return "PayConsultQueue(queuingCount=" + queuingCount + ")";
    }
}
