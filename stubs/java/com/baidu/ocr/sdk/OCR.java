// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk): Baidu's OCR server can't be reached here, so no token is granted and no
// card is recognised; every request ends in onError with an OCRError saying so.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onError(new OCRError(OCRError.NETWORK_REQUEST_ERROR, "百度 OCR 服务无法连接，未取得 access token"));
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        if (params.getImageFile() == null || !params.getImageFile().exists()) {
            listener.onError(new OCRError(OCRError.LOAD_IMAGE_ERROR, "身份证图片不存在: " + params.getImageFile()));
            return;
        }
        listener.onError(new OCRError(OCRError.NETWORK_REQUEST_ERROR, "百度 OCR 服务无法连接，未识别身份证 " + params.getIdCardSide() + " 面: " + params.getImageFile()));
    }

    public void release() {
        instance = null;
    }
}
