/*
 * Callback for a registration step: onSuccess receives a data string and onError an error message.
 */
package com.welbebex.doctor.model;

public interface CaRegisterCallBack {

    void onSuccess(String data);

    void onError(String error);
}
