/*
 * An ApiObserver that casts each result to Boolean and passes it to handleResult, which ignores
 * it; a result that is not a Boolean makes the cast throw ClassCastException.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;

import network.ApiObserver;

public final class SettingObserver extends ApiObserver {

    protected void handleResult(Boolean flag) {

    }

    SettingObserver(Activity activity) {
        super(activity, true);
    }

    @Override
    public void onResult(Object result) {
        handleResult((Boolean) result);
    }

}
