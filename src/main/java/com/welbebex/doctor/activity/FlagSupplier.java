/*
 * A zero-argument function object, shared through INSTANCE, that reports AccountManager's login
 * state; FaceRecipeActivity wraps it in a Lazy, so it runs at most once per activity.
 */
package com.welbebex.doctor.activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import account.AccountManager;

final class FlagSupplier extends Lambda implements Function0 {

    public static final FlagSupplier INSTANCE;

    @Override
    public Boolean invoke() {
        return AccountManager.isLoggedIn();
    }

    static {
        INSTANCE = new FlagSupplier();
    }

    FlagSupplier() {
        super(0);
    }

}
