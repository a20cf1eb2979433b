/*
 * Captures a handwritten signature on a landscape pad and saves it as a PNG in the external cache
 * directory. What happens next depends on startType. With 0, the file path goes back to the
 * calling activity as the result. With any other value, UploadOnSubscribe uploads the file on an
 * io thread and hands back a remote path on the main thread. uploadToServer then submits that path
 * with the user's token and closes the screen on success. Save and clear are enabled only while
 * the pad holds a signature.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.welbebex.doctor.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import account.AccountManager;

import util.Logger;
import util.ToastUtil;

public final class SignatureActivity extends BaseActivity {
    /**
     * 0, which is also the default when the extra is absent, returns the local file path to the
     * caller. Any other value uploads it.
     */
    private int startType;
    /**
     * Remote path set in onNext and read by uploadToServer. It is null until an image upload
     * succeeds.
     */
    private String imagePath;
    private static final String TAG = "SignatureActivity";
    public static final Companion COMPANION = new Companion();

    // Uploads the image file first, then submits the uploaded path
    private final void uploadSignature(String path) {
        // The upload runs on the io scheduler, and results are observed on the main thread, where
        // imagePath is set and the server request starts.
        Observable.create(new UploadOnSubscribe(path)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                Logger.debug(TAG, "onSubscribe(Disposable)");
            }

            @Override
            public void onNext(String t) {
                Logger.debug(TAG, "onNext(BaseModel<Any>)");
                // Stored before uploadToServer runs, because that method reads the field rather
                // than taking a parameter.
                imagePath = t;
                uploadToServer();
            }

            @Override
            public void onError(Throwable e) {
                // Only logged here. The visible failure toast comes from UploadCallback.onFailure.
                Logger.debug(TAG, "onError(Throwable)");
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                Logger.debug(TAG, "onComplete()");
            }
        });
    }

    private static final void onClearClick(SignatureActivity activity, View view) {
        ((SignaturePad) activity.findViewById(R.id.signature_pad)).clear();
    }

    private static final void onSaveClick(SignatureActivity activity, View view) {
        // A null path means the file write failed.
        String path = activity.saveSignatureToFile();
        if (path != null) {
            if (activity.startType == 0) {
                Intent intent = activity.getIntent();
                intent.putExtra("signatureImgPath", path);
                // -1 is RESULT_OK. The caller's own intent is returned with the file path added.
                activity.setResult(-1, intent);
                activity.finish();
            } else {
                activity.uploadSignature(path);
            }
        } else {
            ToastUtil.show("签名保存失败,请稍后再试");
        }

    }

    private final String saveSignatureToFile() {
        // Transparent background, so only the strokes are opaque in the saved image.
        Bitmap bitmap = ((SignaturePad) this.findViewById(R.id.signature_pad)).getTransparentSignatureBitmap();
        File externalCacheDir = this.getExternalCacheDir();
        // Fixed file name, so each save replaces the previous signature file.
        String path = (externalCacheDir != null ? externalCacheDir.getAbsolutePath() : null) + File.separator + "signature.png";
        Logger.info(TAG, path);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Logger.info(TAG, "签名图片保存成功");
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private final void uploadToServer() {
        // Submits the remote image path with the token from AccountManager. The call is bound to
        // this activity's lifecycle through bindLifecycle.
        ApiClient.getInstance().getApi().submitSignature(imagePath, AccountManager.getToken()).compose(RxSchedulers.io()).compose(bindLifecycle()).subscribe(new ApiObserver<Object>(this, true) {
            @Override
            protected void onSuccess(Object t) {
                ToastUtil.show("上传成功");
                // The screen closes only after the server accepts the submitted path.
                SignatureActivity.this.finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        // A missing extra yields 0, which selects the return-to-caller path.
        this.startType = this.getIntent().getIntExtra("startType", 0);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 0 is SCREEN_ORIENTATION_LANDSCAPE, which gives the pad a wider drawing area.
        this.setRequestedOrientation(0);
        ((SignaturePad) this.findViewById(R.id.signature_pad)).setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onSigned() {
                // Enables both buttons once strokes exist. onClear disables them again, so these
                // buttons act only on a drawn signature.
                Logger.info(TAG, "onSigned");
                ((Button) SignatureActivity.this.findViewById(R.id.btn_save)).setEnabled(true);
                ((Button) SignatureActivity.this.findViewById(R.id.btn_clean)).setEnabled(true);
            }

            @Override
            public void onClear() {
                Logger.info(TAG, "onClear");
                ((Button) SignatureActivity.this.findViewById(R.id.btn_save)).setEnabled(false);
                ((Button) SignatureActivity.this.findViewById(R.id.btn_clean)).setEnabled(false);
            }

            @Override
            public void onStartSigning() {
                Logger.info(TAG, "onStartSigning");
            }
        });
        // Captured by both click lambdas, since the handlers are static and take the activity
        // explicitly.
        SignatureActivity activity = this;
        ((Button) this.findViewById(R.id.btn_clean)).setOnClickListener(view -> onClearClick(activity, view));
        ((Button) this.findViewById(R.id.btn_save)).setOnClickListener(view -> onSaveClick(activity, view));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
