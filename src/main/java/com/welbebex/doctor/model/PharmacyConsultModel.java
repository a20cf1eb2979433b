/*
 * Holds an int num alongside a list of PharmacyConsult entries, each with string fields and a long
 * booktime read through getters.
 */
package com.welbebex.doctor.model;

import java.util.ArrayList;

public class PharmacyConsultModel {
    /**
     * Stored apart from retList, so nothing here ties it to retList.size(); it defaults to 0 and
     * the list to null.
     */
    private int num;
    private ArrayList<PharmacyConsult> retList;

    public int getNum() {
        return num;
    }

    public ArrayList<PharmacyConsult> getRetList() {
        return retList;
    }

    public static class PharmacyConsult {
        /**
         * A long here, unlike the String booktime in PayConsultItem, and it reads 0 when absent.
         */
        private long booktime;
        private String disease;
        /**
         * fileAge, fileName and fileSex have no getters in this class.
         */
        private String fileAge;
        private String fileName;
        private String fileSex;
        private String head;
        private String id;
        private String nickname;
        private String problem;
        private String usrUserId;

        public long getBooktime() {
            return booktime;
        }

        public String getDisease() {
            return disease;
        }

        public String getHead() {
            return head;
        }

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProblem() {
            return problem;
        }

        public String getUsrUserId() {
            return usrUserId;
        }
    }
}
