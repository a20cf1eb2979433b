/*
 * Confirms a prescription order by face. launch puts the order id in the intent and starts the
 * screen for a result. When an image is picked, the loading dialog is shown and the resolved path
 * is stored. On submit, that image is uploaded and its URL is sent with the order id to
 * approveRecipeByFace. A true response dismisses the dialog, logs success and finishes with
 * RESULT_OK. Any other response, or an upload error, dismisses the dialog and only logs, so the
 * screen stays open.
 */
package com.welbebex.doctor.activity.face;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import utils.ImageUploader;
import util.Logger;

import dialog.LoadingDialog2;

public class SendRecipeFaceApproveActivity extends FaceVerifyActivity {

    private String imagePath;
    private String orderId;

    /**
     * The caller's onActivityResult gets RESULT_OK for requestCode only after the server approves
     * the face.
     */
    public static void launch(Activity activity, String orderId, int requestCode) {
        Intent intent = new Intent(activity, SendRecipeFaceApproveActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog2(this, "认证中...");
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void onImageSelected(String path) {
        super.onImageSelected(path);
        loadingDialog.show();
        // Only the latest selection is kept. uploadFaceImage reads this field when submit is
        // clicked, not at selection time.
        imagePath = resolveImagePath(path);
    }

    @Override
    protected void onSubmitClicked() {
        uploadFaceImage();
    }

    private void uploadFaceImage() {
        ImageUploader.INSTANCE.upload(
                imagePath,
                new ImageUploader.UploadListener() {
                    @Override
                    public void onSuccess(String imageUrl) {
                        onFaceUploaded(SendRecipeFaceApproveActivity.this, imageUrl);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError() {
                        loadingDialog.dismiss();
                        // Only the dialog is dismissed here. The activity stays open, so the user
                        // can submit again.
                        Logger.log("face", "上传人脸图片到阿里云失败");
                    }
                }
        );
    }

    private void submitFaceApproval(String faceImagePath) {
        ApiClient.getInstance().getApiService()
                .approveRecipeByFace(orderId, faceImagePath)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver(this) {
                    @Override
                    protected void onSuccess(Object result) {
                        handleResult((Boolean) result);
                    }

                    protected void handleResult(Boolean result) {
                        loadingDialog.dismiss();
                        // Boolean.TRUE.equals also treats a null response as a failure instead of
                        // throwing on unboxing.
                        if (!Boolean.TRUE.equals(result)) {
                            Logger.log("face", "人脸留痕失败");
                            return;
                        }
                        Logger.log("face", "人脸留痕成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    static void onFaceUploaded(SendRecipeFaceApproveActivity self, String url) {
        self.submitFaceApproval(url);
    }
}
