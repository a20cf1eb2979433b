/*
 * Common reply envelope: a success flag, a result code and a message.
 */
package com.welbebex.doctor.bean;

public class BaseResponse {
    public boolean success; // 消息返回结果，成功true,失败false
    public String code;     // 消息返回码
    public String errMsg;   // 消息描述
}
