/*
 * Starts an ImageUploader upload of the given file each time the Observable is subscribed.
 */
package com.welbebex.doctor.activity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import utils.ImageUploader;

final class UploadOnSubscribe implements ObservableOnSubscribe<String> {
    final String path;

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        // Runs on the scheduler chosen by subscribeOn, which is io in SignatureActivity.
        ImageUploader.instance.upload(this.path, new UploadCallback(emitter));
    }

    UploadOnSubscribe(String path) {
        this.path = path;
    }
}
