/*
 * Pharmacy entry with address, name, phone, photo, id and distance as an int. Latitude and
 * longitude are stored as strings but have no getters, so only the other six fields can be read.
 */
package com.welbebex.doctor.bean;

import java.io.Serializable;

public class Pharmacy  implements Serializable {

    private String address;
    private int distance;
    private String latitude;
    private String linkPhone;
    private String longitude;
    private int medOfficinaInfoId;
    private String name;
    private String photo;

    public String getAddress() {
        return address;
    }

    public int getDistance() {
        return distance;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public int getMedOfficinaInfoId() {
        return medOfficinaInfoId;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }
}
