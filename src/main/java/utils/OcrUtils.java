/*
 * Gives static access to the shared IdCardHelper, and every method forwards to it. As a result,
 * init must run before recognition can use the token, and release frees the same OCR instance that
 * direct IdCardHelper callers use.
 */
package utils;

import android.content.Context;
import android.content.Intent;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.model.IDCardResult;

import util.IdCardHelper;

/**
 * 身份证识别(与 IdCardHelper 同一套百度 OCR)
 */
public final class OcrUtils {

    private OcrUtils() {
    }

    public static void init(Context context) {
        IdCardHelper.INSTANCE.init(context);
    }

    public static Intent getCameraIntent(Context context) {
        return IdCardHelper.INSTANCE.getIdCardIntent(context);
    }

    public static void recognizeIdCard(Context context, String side, OnResultListener<IDCardResult> listener) {
        IdCardHelper.INSTANCE.recognize(context, side, listener);
    }

    public static void release() {
        IdCardHelper.INSTANCE.release();
    }
}
