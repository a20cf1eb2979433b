// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk): one recognised field.
package com.baidu.ocr.sdk.model;

public class Word {
    private String words;

    public String getWords() {
        return words;
    }
}
