/*
 * Maps result to an empty type, so Gson skips any keys inside it.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 向服务器发起获取验证码请求
 */
public class SendsmsDataClass extends DataClass {

    @Expose
    public ResultInfo result;

    public static class ResultInfo implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
