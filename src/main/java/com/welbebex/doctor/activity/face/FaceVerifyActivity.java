/*
 * Turns a captured photo into a verification attempt: once the capture base reports a file path,
 * the photo is previewed and onSubmitClicked runs right away, with no confirm step.
 */
package com.welbebex.doctor.activity.face;

import android.os.Bundle;

/**
 * 人脸认证页基类: 拍照后显示照片 {@link #onImageSelected(String)}, 再提交认证 {@link #onSubmitClicked()}
 */
public abstract class FaceVerifyActivity extends ImageCaptureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("人脸认证");
    }

    @Override
    protected void onPathReady(String filePath) {
        onImageSelected(filePath);
        onSubmitClicked();
    }

    protected void onImageSelected(String path) {
        showPreview(path);
    }

    protected abstract void onSubmitClicked();
}
