/*
 * Pairs a token string with an integer uid. Both are read through getters, and equality and
 * hashing cover both fields.
 */
package com.welbebex.doctor.model;

import kotlin.jvm.internal.Intrinsics;

public final class AgoraToken {
    private String token;
    private int uid;

    public final String getToken() {
        return this.token;
    }

    public final int getUid() {
        return this.uid;
    }

    public String toString() {
        return "AgoraToken(token=" + this.token + ", uid=" + this.uid + ")";
    }

    /**
     * token is dereferenced directly here, so it must be set before an instance is hashed, for
     * example before it is put in a HashSet or used as a HashMap key.
     */
    public int hashCode() {
        int result = this.token.hashCode();
        result = result * 31 + Integer.hashCode(this.uid);
        return result;
    }

    /**
     * Compares token first, treating two nulls as equal, and then the uid.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AgoraToken)) {
            return false;
        } else {
            AgoraToken agoraToken = (AgoraToken) other;
            if (!Intrinsics.areEqual(this.token, agoraToken.token)) {
                return false;
            } else {
                return this.uid == agoraToken.uid;
            }
        }
    }
}
