/*
 * Patient details shown as five lines of text.
 */
package com.welbebex.doctor.bean;

public class CompletePatientInfo {
    /**
     * 患者姓名
     */
    private String name;
    /**
     * 年龄
     */
    private String age;

    /**
     * 性别
     */
    private String sex;

    /**
     * 身份证号码
     */
    private String idCardNumber;

    /**
     * 病情描述
     */
    private String diseaseDescription;

    /**
     * Joins the five fields with newlines in a fixed order; a null field prints as the text
     * "null".
     */
    @Override
    public String toString() {
        return name + "\n" + age + "\n" + sex + "\n" + idCardNumber + "\n" + diseaseDescription;
    }
}
