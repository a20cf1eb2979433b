/*
 * Wraps Baidu OCR for ID cards. init requests the access token, getIdCardIntent builds a camera
 * intent that writes the photo to a fixed file, and recognize later reads that same file and sends
 * it for recognition. The shared name id_card.jpg links capture and recognition, so each new
 * capture replaces the previous photo. release frees the OCR instance kept by init.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;

/**
 * 身份证识别(百度 OCR): 拍身份证 -> 识别姓名、号码等
 */
public final class IdCardHelper {

    public static final IdCardHelper INSTANCE = new IdCardHelper();

    /** 百度 OCR 拍照界面的参数名和身份证正面的类型 */
    private static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    private static final String KEY_CONTENT_TYPE = "contentType";
    private static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";

    /**
     * Set by init and cleared by release; recognize gets its instance through OCR.getInstance, not
     * through this field.
     */
    private OCR ocr;

    private IdCardHelper() {
    }

    /** 取 access token, 之后才能识别 */
    public void init(Context context) {
        ocr = OCR.getInstance(context.getApplicationContext());
        // The token request is asynchronous, and the listener only logs the outcome without
        // telling the caller.
        ocr.initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                Logger.d("IdCardHelper", "ocr token ready");
            }

            @Override
            public void onError(OCRError error) {
                Logger.e("IdCardHelper", "ocr token failed: " + error.getMessage());
            }
        }, context.getApplicationContext());
    }

    /** 拍身份证正面, 照片存到 getSaveFile */
    public Intent getIdCardIntent(Context context) {
        File file = getSaveFile(context);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // On API 24+ FileUriPolicy supplies a content Uri here, and the grant flags let the camera
        // app write the photo to it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriPolicy.INSTANCE.getUri(context, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // These extra keys are meant for Baidu's camera screen, and this method requests the card
        // front in every case.
        intent.putExtra(KEY_OUTPUT_FILE_PATH, file.getAbsolutePath());
        intent.putExtra(KEY_CONTENT_TYPE, CONTENT_TYPE_ID_CARD_FRONT);
        return intent;
    }

    /** 识别拍好的身份证照片; side 为 "front" 或 "back" */
    public void recognize(Context context, String side, OnResultListener<IDCardResult> listener) {
        IDCardParams params = new IDCardParams();
        params.setImageFile(getSaveFile(context));
        params.setIdCardSide(side);
        // The result reaches listener asynchronously, after this method has returned.
        OCR.getInstance(context.getApplicationContext()).recognizeIDCard(params, listener);
    }

    public void release() {
        // The null check makes a second release, or a release without init, do nothing.
        if (ocr != null) {
            ocr.release();
            ocr = null;
        }
    }

    private static File getSaveFile(Context context) {
        // Returns the same path on every call, so capture and recognition use the same file.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "id_card.jpg");
    }
}
