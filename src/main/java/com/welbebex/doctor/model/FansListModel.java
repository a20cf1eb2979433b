/*
 * Wraps a list of followers, each with avatar, nickname and time readable through getters;
 * usrUserId and cityName are stored but have no getters.
 */
package com.welbebex.doctor.model;

import java.util.ArrayList;

public class FansListModel {
    private ArrayList<Fans> list;

    public ArrayList<Fans> getList() {
        return list;
    }


    public static class Fans {
        private String head;
        private String nickName;
        private String time;
        private String usrUserId;
        private String cityName;


        public String getHead() {
            return head;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTime() {
            return time;
        }
    }
}
