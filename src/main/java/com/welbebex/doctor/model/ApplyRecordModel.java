/*
 * Holds a list of application records, each with an id, an integer state and a time string.
 */
package com.welbebex.doctor.model;

import java.util.ArrayList;

public class ApplyRecordModel {
    /**
     * Null until the data sets it; getList returns this same list.
     */
    private ArrayList<ApplyRecord> list;

    public static class ApplyRecord {

        private String id;
        /**
         * An int code whose values are not interpreted in this class.
         */
        private int state;
        private String time;

        public String getId() {
            return id;
        }

        public int getState() {
            return state;
        }

        public String getTime() {
            return time;
        }
    }

    public ApplyRecordModel() {

    }

    public ArrayList<ApplyRecord> getList() {
        return list;
    }
}
