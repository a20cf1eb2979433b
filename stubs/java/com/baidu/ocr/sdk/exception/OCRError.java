// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk): why a request failed.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public static final int NETWORK_REQUEST_ERROR = 283504;
    public static final int LOAD_IMAGE_ERROR = 283507;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
