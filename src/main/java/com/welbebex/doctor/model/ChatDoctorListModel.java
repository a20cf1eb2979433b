/*
 * Wraps a list of DoctorInfoDetailModel entries; getList returns the stored list itself, or null
 * if it was never set.
 */
package com.welbebex.doctor.model;

import java.util.ArrayList;

public class ChatDoctorListModel {

    private ArrayList<DoctorInfoDetailModel> list;

    public ArrayList<DoctorInfoDetailModel> getList() {
        return list;
    }
}
