/*
 * Adapts a NameIdModel to its name as a one-argument Kotlin function, so Kotlin collection helpers
 * such as joinToString can use it as a transform.
 */
package com.welbebex.doctor.adapter;

import com.welbebex.doctor.model.NameIdModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DepartmentNameMapper extends Lambda implements Function1 {
    public static final DepartmentNameMapper INSTANCE = new DepartmentNameMapper();

    public final CharSequence nameOf(NameIdModel it) {
        String name = it.getName();
        return name;
    }

    @Override
    public Object invoke(Object value) {
        return this.nameOf((NameIdModel) value);
    }

    DepartmentNameMapper() {
        // Arity 1 matches the single argument that invoke takes.
        super(1);
    }
}
