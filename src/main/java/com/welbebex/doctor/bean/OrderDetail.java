/*
 * Serializable order details: id, time, doctor, address with coordinates, end flag, problem text,
 * source type and image list. Only orderId and problem can be changed after creation, and
 * orderTime, isEnd, sourcetype and images have no accessors.
 */
package com.welbebex.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetail  implements Serializable {

    private String orderId;
    private long orderTime;
    private String doctorId;
    private String address;
    /**
     * Coordinates are doubles here, whereas ApplyRecipe and Pharmacy keep theirs as strings.
     */
    private double longitude;
    private double latitude;
    private int isEnd;
    private String problem;
    private int sourcetype;
    private List<String> images;


    public String getAddress() {
        return address;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProblem() {
        return problem;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }
}
