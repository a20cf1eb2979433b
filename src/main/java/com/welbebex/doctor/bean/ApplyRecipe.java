/*
 * Delivery choice for a prescription: pharmacy id, coordinates, receiver address, pickup flags and
 * the pharmacy's name and address. Only four fields have getters, and getReceiverAddress reads the
 * field receiverAaddress.
 */
package com.welbebex.doctor.bean;

import java.io.Serializable;

public class ApplyRecipe implements Serializable {

    private String latitude;
    private int medOfficinaInfoId;
    private String longitude;
    private String receiverAaddress;
    private int takeMedicineType;
    private int userFetch;
    private String officinaAddress;
    private String officinaName;

    public String getLatitude() {
        return latitude;
    }

    public int getMedOfficinaInfoId() {
        return medOfficinaInfoId;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getReceiverAddress() {
        return receiverAaddress;
    }
}
