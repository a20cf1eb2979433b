/*
 * Holds a list of PatientList groups, and each group carries two int flags, a numeric group id, a
 * group name and its own list of MyPatient entries, giving a group-then-member structure. Only
 * MyPatient is Serializable, so a single member can be passed on its own while the group and outer
 * classes cannot go through Java serialization. Nothing here assigns fields, so they keep Java
 * defaults until set from outside.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PatientListModel {
    /**
     * getList returns this same list, so callers share it with the model.
     */
    private ArrayList<PatientList> list;
    public ArrayList<PatientList> getList() {
        return list;
    }
    public static class PatientList{
        /**
         * Both flags are ints and read 0 when never set.
         */
        private int isDefalut;
        private int isTop;
        /**
         * getUserInfoList returns this list itself, so callers share it with the group.
         */
        private ArrayList<MyPatient> userInfoList;
        /**
         * Held as an int here, while MyPatient.usrSubgroupId is a String, so matching a member to
         * its group needs a conversion on one side.
         */
        private int usrSubgroupId;
        private String usrSubgroupname;
        public int getIsDefalut() {
            return isDefalut;
        }
        public int getIsTop() {
            return isTop;
        }
        public ArrayList<MyPatient> getUserInfoList() {
            return userInfoList;
        }
        public int getUsrSubgroupId() {
            return usrSubgroupId;
        }
        public String getUsrSubgroupname() {
            return usrSubgroupname;
        }
    }
    public static class MyPatient implements Serializable {
        private String chatId;//聊天对象id
        /**
         * A long that reads 0 when never set; nothing in this class turns it into a date.
         */
        private long gmtCreateDate;
        private String head;
        private String id;
        private int isFlup;
        private String name;
        private String nickname;
        private String remark;
        private String usrInfoId;
        private String usrNickName;
        private String usrPersonalFileId;
        private String usrPersonalFileName;
        private String usrSubgroupId;
        private String usrUserId;
        private String usrmobile;
        /**
         * age and sex are ints without getters; personalAge and personalSex are the only age and
         * sex fields readable through this class.
         */
        private int age;
        private String personalAge;
        private String personalSex;
        /**
         * friendUsrUserId is separate from usrUserId, and each has its own getter.
         */
        private String friendUsrUserId;
        private int sex;

        public String getChatId() {
            return chatId;
        }
        public String getFriendUsrUserId() {
            return friendUsrUserId;
        }
        public long getGmtCreateDate() {
            return gmtCreateDate;
        }
        public String getHead() {
            return head;
        }
        public String getId() {
            return id;
        }
        public int getIsFlup() {
            return isFlup;
        }
        public String getName() {
            return name;
        }
        public String getNickname() {
            return nickname;
        }
        public String getPersonalAge() {
            return personalAge;
        }
        public String getPersonalSex() {
            return personalSex;
        }
        public String getRemark() {
            return remark;
        }
        public String getUsrNickName() {
            return usrNickName;
        }
        public String getUsrPersonalFileId() {
            return usrPersonalFileId;
        }
        public String getUsrPersonalFileName() {
            return usrPersonalFileName;
        }
        public String getUsrUserId() {
            return usrUserId;
        }
        public String getUsrmobile() {
            return usrmobile;
        }
    }
}
