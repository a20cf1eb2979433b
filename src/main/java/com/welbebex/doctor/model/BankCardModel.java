/*
 * Serializable bank card description whose fields Gson fills from any of several JSON key names.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class BankCardModel implements Serializable {
    /**
     * Either "usrBankId" or "id" fills this field; when writing JSON, Gson uses "usrBankId".
     */
    @SerializedName(alternate = {"id"}, value = "usrBankId")
    private String id;
    /**
     * Any of "name", "bankName" or "nameSimpleChinese" fills the card name.
     */
    @SerializedName(value = "name", alternate = {"bankName", "nameSimpleChinese"})
    private String name;
    /**
     * Only the key "banknumber" fills this field.
     */
    @SerializedName(value = "banknumber")
    private String creditCardNumber;
    /**
     * Not annotated, so it matches the JSON key logoTagUrl only.
     */
    private String logoTagUrl;

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public String getId() {
        return id;
    }

    public String getLogoTagUrl() {
        return logoTagUrl;
    }

    public String getName() {
        return name;
    }
}
