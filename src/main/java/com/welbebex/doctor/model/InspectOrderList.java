/*
 * Holds a list of inspection orders as serializable data. The outer class wraps one ArrayList of
 * InspectOrder, and each order carries patient, fee and payment fields plus its own ArrayList of
 * inspectArr items. The classes declare getters but no setters, and both nested classes are static
 * and Serializable, so a whole list with its items serializes as one object graph.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class InspectOrderList implements Serializable {
    private ArrayList<InspectOrder> list;
    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes show up here;
     * it is null if the field was never assigned.
     */
    public ArrayList<InspectOrder> getList() {
        return list;
    }
    public static class InspectOrder implements Serializable {
        private String docName;
        private String orderId;
        /**
         * Being an int, an unassigned payState reads as 0 rather than null.
         */
        private int payState;
        /**
         * Fee values are kept as Strings, and nothing here parses them as numbers.
         */
        private String selfFee;
        private String sendDate;
        private String sqxmxx;
        private String totalFee;
        private String treatAge;
        private String treatName;
        private String treatSex;
        private String ybzfFee;
        private String zdmc;
        /**
         * If this is unassigned, toString prints null for it.
         */
        private ArrayList<inspectArr> sqxmList;
        public String getOrderId() {
            return orderId;
        }
        public int getPayState() {
            return payState;
        }
        public String getSendDate() {
            return sendDate;
        }
        public ArrayList<inspectArr> getSqxmList() {
            return sqxmList;
        }
        public String getTotalFee() {
            return totalFee;
        }
        public String getTreatAge() {
            return treatAge;
        }
        public String getTreatName() {
            return treatName;
        }
        public String getTreatSex() {
            return treatSex;
        }
        /**
         * Each list element is printed through its own toString, and inspectArr does not override
         * it.
         */
        @Override
        public String toString() {
            return "InspectOrder{" +
                    "docName=" + docName +
                    ", orderId='" + orderId + '\'' +
                    ", payState=" + payState +
                    ", selfFee='" + selfFee + '\'' +
                    ", sendDate='" + sendDate + '\'' +
                    ", sqxmList=" + sqxmList +
                    ", sqxmxx='" + sqxmxx + '\'' +
                    ", totalFee='" + totalFee + '\'' +
                    ", treatAge='" + treatAge + '\'' +
                    ", treatName='" + treatName + '\'' +
                    ", treatSex='" + treatSex + '\'' +
                    ", ybzfFee='" + ybzfFee + '\'' +
                    ", zdmc='" + zdmc + '\'' +
                    '}';
        }
    }

    public static class inspectArr implements Serializable {
        private int id;
        private String sfxmjg;
        private String sfxmmc;
        private String zxksmc;
        public String getSfxmjg() {
            return sfxmjg;
        }
        public String getSfxmmc() {
            return sfxmmc;
        }
        public String getZxksmc() {
            return zxksmc;
        }
    }

    /**
     * The outer list is printed under the label sqxmList, with each order expanded by
     * InspectOrder.toString.
     */
    @Override
    public String toString() {
        return "InspectOrderList{" +
                "sqxmList=" + list +
                '}';
    }
}
