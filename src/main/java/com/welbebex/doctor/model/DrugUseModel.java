/*
 * Holds two option lists, frequencies and routes of use. Both are made of Frequency items whose
 * detail text has a getter, while the int value has none.
 */
package com.welbebex.doctor.model;

import java.util.ArrayList;

public class DrugUseModel {
    private ArrayList<Frequency> frequencyList;
    private ArrayList<Frequency> routeList;

    public ArrayList<Frequency> getFrequencyList() {
        return frequencyList;
    }

    public ArrayList<Frequency> getRouteList() {
        return routeList;
    }

    //用法
    public static class Frequency {
        private String detail;
        private int value;

        public String getDetail() {
            return detail;
        }
    }
}
