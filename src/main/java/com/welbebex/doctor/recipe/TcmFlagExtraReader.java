/*
 * Returns the Boolean extra under a key from an activity's launch intent, or the supplied default
 * when it is absent. WriteCaseActivity uses it lazily for the TCM flag.
 */
package com.welbebex.doctor.recipe;

import android.app.Activity;
import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TcmFlagExtraReader extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        BaseBundle extras = activity.getIntent().getExtras();
        Object value = extras != null ? extras.get(key) : null;
        // Null extras, an absent key or a non-Boolean value all fall through to defaultValue. For
        // example, an Integer 1 stored under the key gives the default.
        if (!(value instanceof Boolean)) {
            value = null;
        }

        Boolean flag = (Boolean) value;
        return flag != null ? flag : defaultValue;
    }

    public TcmFlagExtraReader(Activity activity, String key, Object defaultValue) {
        super(0);
        this.activity = activity;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    final Activity activity;
    final String key;
    final Object defaultValue;
}
