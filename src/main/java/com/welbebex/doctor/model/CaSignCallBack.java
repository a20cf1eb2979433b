/*
 * Callback for a signing step: onSuccess receives the certificate and the signing result, and
 * onError a code and a message.
 */
package com.welbebex.doctor.model;

public interface CaSignCallBack {

    void onSuccess(String signCert, String signResult);

    void onError(String code, String msg);
}
