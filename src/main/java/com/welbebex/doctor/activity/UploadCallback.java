/*
 * Bridges ImageUploader's listener callbacks into an Rx emitter, so the signature upload can be
 * consumed as an Observable of the remote image path.
 */
package com.welbebex.doctor.activity;

import io.reactivex.ObservableEmitter;

import utils.ImageUploader;
import util.ToastUtil;

final class UploadCallback implements ImageUploader.UploadListener {
    final ObservableEmitter<String> emitter;

    @Override
    public void onSuccess(String ossImagePath) {
        // Success emits only onNext, never onComplete. The subscriber reacts to the single path
        // value.
        ObservableEmitter<String> target = this.emitter;
        if (target != null) {
            target.onNext(ossImagePath);
        }
    }

    @Override
    public void onFailure() {
        // The toast is shown before the error is emitted, so the user sees a message even though
        // the subscriber only logs it.
        ToastUtil.show("签名图片上传失败,请稍候再试");
        ObservableEmitter<String> target = this.emitter;
        if (target != null) {
            target.onError(new Exception("签名图片上传失败"));
        }
    }

    @Override
    public void onProgress(int progress) {
    }

    UploadCallback(ObservableEmitter<String> emitter) {
        this.emitter = emitter;
    }
}
