/*
 * Mutable, Serializable bean holding doctor, user and order data, a message type, a hospital id
 * and a list of InspectDise2 items, with a setter and a getter per field. The Java fields use
 * snake_case while the accessors use camelCase. A mapper that binds by field name therefore sees
 * keys such as doctor_head and user_id, while one that binds by accessor sees doctorHead and
 * userId.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class InspectAddModel implements Serializable {

    private String doctor_head;
    private String doctor_id;
    private String doctor_nickname;
    private String messageType;
    /**
     * orderid and orderId below are two separate fields with their own accessors; setting one
     * leaves the other unchanged.
     */
    private String orderid;
    private String user_head;
    private String user_id;
    private String user_nickname;
    private String zddm;
    private String zdmc;
    private String orderId;
    /**
     * An int, so it reads 0 until setHspId is called.
     */
    private int hspId;
    /**
     * ArrayList and InspectDise2 are both Serializable, so the items serialize along with this
     * bean.
     */
    private ArrayList<InspectDise2> itemList;

    public void setDoctorHead(String doctor_head) {
        this.doctor_head = doctor_head;
    }

    public void setDoctorId(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDoctorNickname(String doctor_nickname) {
        this.doctor_nickname = doctor_nickname;
    }

    public void setHspId(int hspId) {
        this.hspId = hspId;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show here.
     */
    public void setItemList(ArrayList<InspectDise2> itemList) {
        this.itemList = itemList;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setUserHead(String user_head) {
        this.user_head = user_head;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public void setUserNickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setZddm(String zddm) {
        this.zddm = zddm;
    }

    public void setZdmc(String zdmc) {
        this.zdmc = zdmc;
    }

    public String getDoctorHead() {
        return doctor_head;
    }

    public String getDoctorId() {
        return doctor_id;
    }

    public String getDoctorNickname() {
        return doctor_nickname;
    }

    public int getHspId() {
        return hspId;
    }

    public ArrayList<InspectDise2> getItemList() {
        return itemList;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getUserHead() {
        return user_head;
    }

    public String getUserId() {
        return user_id;
    }

    public String getUserNickname() {
        return user_nickname;
    }

    public String getZddm() {
        return zddm;
    }

    public String getZdmc() {
        return zdmc;
    }
}
