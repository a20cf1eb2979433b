/*
 * Wraps a list of InspectDiseList entries and hands back the list itself, so changes through
 * getList affect this model.
 */
package com.welbebex.doctor.model;

import java.util.ArrayList;

public class InspectArrayModel {

    private ArrayList<InspectDiseList> list;

    public ArrayList<InspectDiseList> getList() {
        return list;
    }

}
