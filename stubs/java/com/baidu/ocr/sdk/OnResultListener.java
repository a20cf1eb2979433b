// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk): told the result of a request, or why it failed.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
