/*
 * Receives the outcome of the CA registration started by BaseSendRecipeActivity. On success it
 * stores the returned id as the activity's caId and shows a toast. On failure it only shows the
 * error in a toast.
 */
package com.welbebex.doctor.recipe;

import androidx.annotation.NonNull;

import com.welbebex.doctor.model.CaRegisterCallBack;

import util.ToastUtil;

public final class CaRegisterListener implements CaRegisterCallBack {
    final BaseSendRecipeActivity owner;

    CaRegisterListener(BaseSendRecipeActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onError(@NonNull String errMsg) {
        ToastUtil.show("CA认证失败:" + errMsg);
    }

    @Override
    public void onSuccess(@NonNull String msspId) {
        BaseSendRecipeActivity.setCaId(this.owner, msspId);
        ToastUtil.show("CA认证成功");
    }
}
