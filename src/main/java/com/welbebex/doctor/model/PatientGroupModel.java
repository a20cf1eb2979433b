/*
 * Wraps one list of PatientGroup entries and returns that same list object from its getter.
 */
package com.welbebex.doctor.model;

import com.welbebex.doctor.bean.PatientGroup;

import java.util.ArrayList;

public class PatientGroupModel {
    private ArrayList<PatientGroup> list;
    public ArrayList<PatientGroup> getList() {
        return list;
    }
}
