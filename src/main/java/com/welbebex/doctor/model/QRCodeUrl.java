/*
 * Holds two strings, code_url and code, with equals, hashCode and toString over both.
 */
package com.welbebex.doctor.model;

import kotlin.jvm.internal.Intrinsics;

public final class QRCodeUrl
{
    private String code_url;

    private String code;

    public final String getCode() {
        return code;
    }

    public final String getCode_url() {
        return code_url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
         if (!(other instanceof QRCodeUrl)) return false;
        QRCodeUrl qrCodeUrl = (QRCodeUrl) other;
        // Both fields must match, each checked through the null-safe areEqual.
        if (!Intrinsics.areEqual(code_url, qrCodeUrl.code_url)) return false;
        if (!Intrinsics.areEqual(code, qrCodeUrl.code)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is code_url's hash times 31 plus code's hash; a null in either field makes this
        // throw NullPointerException.
        int hash = code_url.hashCode();
        hash = hash * 31 + code.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "QRCodeUrl(code_url=" + code_url + ", code=" + code + ")";
    }
}
