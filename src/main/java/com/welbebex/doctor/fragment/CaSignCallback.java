/*
 * Turns the CA registration result into a toast: the error message as given on failure, or the
 * fragment's ca_sign_success string on success, where the returned id is not used.
 */
package com.welbebex.doctor.fragment;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.CaRegisterCallBack;

import util.ToastUtil;

public final class CaSignCallback implements CaRegisterCallBack {
    final com.welbebex.doctor.fragment.DoctorCenterFragment fragment;

    CaSignCallback(DoctorCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String errMsg) {
        ToastUtil.show(errMsg);
    }

    @Override
    public void onSuccess(String msspId) {
        ToastUtil.show(this.fragment.getString(R.string.ca_sign_success));
    }
}
