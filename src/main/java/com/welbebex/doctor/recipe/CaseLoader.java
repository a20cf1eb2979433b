/*
 * Supplies, on demand, the CaseModel stored under a given key in an activity's intent extras, and
 * returns null when there are no extras, the key is absent, or the stored value has another type.
 */
package com.welbebex.doctor.recipe;

import android.app.Activity;
import android.os.BaseBundle;

import com.welbebex.doctor.model.CaseModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the {@link CaseModel} stored under the given key in the activity's intent extras.
 */
public final class CaseLoader extends Lambda implements Function0 {
    final Activity activity;
    final String key;

    @Override
    public final Object invoke() {
        Object obj;
        BaseBundle extras = this.activity.getIntent().getExtras();
        if (extras != null) {
            obj = extras.get(this.key);
        } else {
            obj = null;
        }
        // The instanceof test also rejects null, so a missing key and a wrong-typed value both end
        // in null.
        if (obj instanceof CaseModel) {
            return obj;
        }
        return null;
    }

    public CaseLoader(Activity activity, String key) {
        super(0);
        this.activity = activity;
        this.key = key;
    }
}
