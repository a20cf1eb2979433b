package com.welbebex.doctor.activity;

import s7.Function0;

import t7.Lambda;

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
