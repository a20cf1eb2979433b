/*
 * Wraps a list of PayConsultItem entries. Each entry holds strings and an image list, every field
 * with a getter is read-only except state, which can also be written through setState.
 */
package com.welbebex.doctor.model;

import java.util.ArrayList;

public class PayConsultModel {
    private ArrayList<PayConsultItem> list;

    /**
     * Returns the list itself, so entries changed through setState are seen by every holder of the
     * list.
     */
    public ArrayList<PayConsultItem> getList() {
        return list;
    }

    public static class PayConsultItem {
        private String booktime;
        private String groupId;//患者ID
        private String head;
        private String id;
        /**
         * images has no getter in this class.
         */
        private ArrayList<String> images;
        private String isContinuation;//是否为续诊,0:不是,1:是
        private String nickname;
        private String ordertime;
        private String phone;
        private String problem;
        /**
         * state and type are Strings, so any check against a code is a text comparison; state is
         * the only field with a setter.
         */
        private String state;
        private String type;
        private String usrUserId;

        public String getBooktime() {
            return booktime;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getHead() {
            return head;
        }

        public String getId() {
            return id;
        }

        public String getIsContinuation() {
            return isContinuation;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public String getProblem() {
            return problem;
        }

        public String getState() {
            return state;
        }

        public String getType() {
            return type;
        }

        public String getUsrUserId() {
            return usrUserId;
        }

        /**
         * Changes this entry in place and performs no check, so null or any text is accepted.
         */
        public void setState(String state) {
            this.state = state;
        }
    }
}
