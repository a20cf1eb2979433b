/*
 * Wraps the doctor-center fragment and one fetched CA sign key model as a one-argument Kotlin
 * function. When invoked, it starts CA registration through CaSignHelper and passes a
 * CaSignCallback that reports the outcome.
 */
package com.welbebex.doctor.fragment;

import com.welbebex.doctor.model.CaSignCdKeyBModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import util.CaSignHelper;

final class CaSignAction extends Lambda<Unit> implements Function1<Object, Unit> {
    final com.welbebex.doctor.fragment.DoctorCenterFragment fragment;
    final CaSignCdKeyBModel model;

    @Override
    public Unit invoke(Object p1) {
        this.startCaSign(p1);
        return Unit.INSTANCE;
    }

    public final void startCaSign(Object it) {
        DoctorCenterFragment fragment = this.fragment;
        CaSignHelper.register(fragment.mActivity, this.model, new CaSignCallback(fragment));
    }

    CaSignAction(DoctorCenterFragment fragment, CaSignCdKeyBModel model) {
        // Arity 1 tells Kotlin's Lambda base class that this function takes one argument.
        super(1);
        this.fragment = fragment;
        this.model = model;
    }
}
