/*
 * Shows a toast when CA registration succeeds or fails, adding the error message on failure.
 */
package com.welbebex.doctor.activity

import com.welbebex.doctor.model.CaRegisterCallBack
import util.ToastUtil

class CaRegisterListener internal constructor() : CaRegisterCallBack {
    override fun onSuccess(msspId: String) {
        ToastUtil.show("CA认证成功")
    }

    override fun onError(errMsg: String) {
        ToastUtil.show("CA认证失败:$errMsg")
    }
}
