/*
 * Wraps a list of TcmRecipePool templates. The list may be null if it was never filled.
 */
package com.welbebex.doctor.model;

import java.util.List;

public final class TcmRecipePoolList {
    private List<TcmRecipePool> list;

    public final List<TcmRecipePool> getList() {
        return this.list;
    }
}
