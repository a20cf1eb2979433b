/*
 * Maps a NameIdModel to its name so joinToString can turn a list of models into text; the single
 * shared INSTANCE holds no state.
 */
package com.welbebex.doctor.recipe;

import com.welbebex.doctor.model.NameIdModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DiagnoseNameMapper extends Lambda implements Function1 {
    public static final DiagnoseNameMapper INSTANCE = new DiagnoseNameMapper();

    DiagnoseNameMapper() {
        super(1);
    }

    /**
     * Throws when the model's name is null instead of returning null.
     */
    public final CharSequence toName(NameIdModel it) {
        String name = it.getName();
        Intrinsics.checkNotNullExpressionValue(name, "it.name");
        return name;
    }

    @Override
    public Object invoke(Object p1) {
        // Casts the untyped Function1 argument, so anything other than a NameIdModel fails with
        // ClassCastException.
        return toName((NameIdModel) p1);
    }
}
