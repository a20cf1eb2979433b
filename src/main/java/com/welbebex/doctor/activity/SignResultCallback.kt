/*
 * Handles a completed signature request. When signType is 1, it passes signValue to the review
 * screen's bridgeRecipeSent. Any other type shows a failure toast, whose text depends on whether
 * CA signing is enabled, and closes that screen.
 */
package com.welbebex.doctor.activity

import android.app.Activity
import network.ApiObserver
import util.AppConfig
import util.ToastUtil

class SignResultCallback internal constructor(
        private val signType: Int,
        private val prescriptions: ActivityReviewPrescriptions,
        private val signValue: String,
        activity: Activity
) : ApiObserver<Boolean>(activity, true) {
    override fun onSuccess(result: Boolean) {

        if (1 == signType) {
            prescriptions.bridgeRecipeSent(signValue)
        } else {
            if (AppConfig.isCaSignEnabled()) {
                ToastUtil.show("签名失败，请进入“管理——CA认证”完成签名认证。")
                prescriptions.finish()
            } else {
                ToastUtil.show("签名失败")
                prescriptions.finish()
            }
        }

    }
}
