package com.welbebex.doctor.model;

public interface CaSignCallBack {

    void onSuccess(String data);

    void onError(String code, String msg);
}
