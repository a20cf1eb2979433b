/*
 * Supplies an intent extra lazily: invoke looks up key in the activity's current intent extras and
 * returns the value only when it is a String, otherwise defaultValue. For example, an absent key
 * and an Integer extra both yield the default.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ReportIdExtraProvider extends Lambda implements Function0 {
    final Activity activity;
    final String key;
    final Object defaultValue;

    @Override
    public final Object invoke() {
        BaseBundle extras = this.activity.getIntent().getExtras();
        Object value = extras != null ? extras.get(this.key) : null;
        // Only a String extra is used; anything else falls back to the default value
        Object result = value instanceof String ? (String) value : null;
        return result == null ? this.defaultValue : result;
    }

    public ReportIdExtraProvider(Activity activity, String key, Object defaultValue) {
        super(0);
        this.activity = activity;
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
