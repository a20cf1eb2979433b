/*
 * Holds four string values that its comments describe as an OCR result's name, certificate
 * validity period, ID card number and OCR request id, in addition to whatever ResultEntity
 * carries; callers fill them with the setters and read them back with the getters.
 */
package cn.org.bjca.signet.helper.bean;

import cn.org.bjca.signet.sdk.ResultEntity;

public class OCRInfoBean extends ResultEntity {

    /**
     * Each field starts as null and stays null until its setter runs; no setter checks, trims or
     * validates its argument, so null or empty values are stored exactly as given.
     */
    private String ocrName;
    private String ocrPeriod;
    private String ocrCardNumber;
    private String ocrRequestId;
    /**
     * 获取：证件有效期
     */
    public String getOcrPeriod(){
        return ocrPeriod;
    }

    /**
     * 设置：证件有效期
     *
     * @param ocrPeriod 证件有效期
     */
    public void setOcrPeriod(String ocrPeriod){
        this.ocrPeriod = ocrPeriod;
    }
    /**
     * 获取：姓名
     */
    public String getOcrName(){
        return ocrName;
    }

    /**
     * 设置：姓名
     *
     * @param ocrName 姓名
     */
    public void setOcrName(String ocrName){
        this.ocrName = ocrName;
    }
    /**
     * 获取：身份证号码
     */
    public String getOcrCardNumber(){
        return ocrCardNumber;
    }

    /**
     * 设置：身份证号码
     *
     * @param ocrCardNumber 身份证号码
     */
    public void setOcrCardNumber(String ocrCardNumber){
        this.ocrCardNumber = ocrCardNumber;
    }

    /**
     * 获取：OCR接口请求Id
     */
    public String getOcrRequestId(){
        return ocrRequestId;
    }

    /**
     * 设置：OCR接口请求Id
     *
     * @param ocrRequestId OCR接口请求Id
     */
    public void setOcrRequestId(String ocrRequestId){
        this.ocrRequestId = ocrRequestId;
    }

}
