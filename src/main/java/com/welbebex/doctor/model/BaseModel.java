/*
 * Generic response envelope around a typed result. getMessage and getErrMsg return the same errMsg
 * field, and success is a flag kept apart from the code check.
 */
package com.welbebex.doctor.model;

public class BaseModel<T> {

    /**
     * code响应的状态码 result 响应的结果集合 errMsg 错误信息
     */

    private String code;
    private boolean success;
    private String errMsg;
    private T result;

    public String getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getMessage() {
        return errMsg;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * True only when code equals "00000" exactly; code must be non-null, because equals is called
     * on it.
     */
    public boolean isCodeOk() {
        return code.equals("00000");
    }

}
