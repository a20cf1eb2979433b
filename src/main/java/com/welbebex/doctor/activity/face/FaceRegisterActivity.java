/*
 * Registers the user's face. Once a capture yields a path, the screen shows a loading dialog and
 * uploads the image through ImageUploader. It then sends the returned URL with the user id to
 * saveFaceImage. On success it shows a toast asking the user to log in again and closes. An upload
 * error and a server failure both go to handleUploadFailure, which hides the dialog, shows a toast
 * and closes.
 */
package com.welbebex.doctor.activity.face;

import android.os.Bundle;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import utils.ImageUploader;
import util.ToastUtil;

import dialog.LoadingDialog2;

public class FaceRegisterActivity extends ImageCaptureActivity {

    @Override
    protected void onPathReady(String path) {
        String imagePath = resolveImagePath(path);
        loadingDialog.show();
        uploadImage(imagePath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited loadingDialog is created here, after super.onCreate, because onPathReady
        // shows it as soon as a capture completes.
        loadingDialog = new LoadingDialog2(this, "人脸图片上传中...");
    }

    private void uploadImage(String imagePath) {
        // The listener reaches back into the activity through the static helpers at the bottom.
        // Progress updates are ignored.
        ImageUploader.INSTANCE.upload(
                imagePath,
                new ImageUploader.UploadListener() {
                    @Override
                    public void onSuccess(String imageUrl) {
                        onImageUploaded(FaceRegisterActivity.this, imageUrl);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError() {
                        onUploadError(FaceRegisterActivity.this);
                    }
                }
        );
    }

    private void handleUploadFailure() {
        loadingDialog.dismiss();
        ToastUtil.show("人脸图片上传失败");
        finish();
    }

    /**
     * The imagePath argument is the remote URL from the upload's onSuccess, not the local file
     * path.
     */
    private void registerFace(String imagePath) {
        ApiClient.getInstance().getApiService()
                .saveFaceImage(AccountManager.getUserId(), imagePath)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver(this) {
                    @Override
                    protected void onSuccess(Object result) {
                        ToastUtil.show("人脸采集成功,请重新登录");
                        FaceRegisterActivity.this.finish();
                    }

                    @Override
                    protected void onFailure(String code) {
                        onUploadError(FaceRegisterActivity.this);
                    }
                });
    }

    /**
     * Static bridges let the anonymous callbacks call the private upload steps with an explicit
     * activity reference.
     */
    static void onImageUploaded(FaceRegisterActivity self, String url) {
        self.registerFace(url);
    }

    static void onUploadError(FaceRegisterActivity self) {
        self.handleUploadFailure();
    }
}
