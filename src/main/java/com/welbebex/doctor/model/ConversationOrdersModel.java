/*
 * Holds one conversation order: patient details as strings, an int state and a list of reply
 * records, each with an isEnd flag and a nested first-reply id. Only state, the reply list and
 * isEnd can be read from outside.
 */
package com.welbebex.doctor.model;

import java.util.List;

public class ConversationOrdersModel {
    private String medDocInfoId;
    private String adddate;
    private String problem;//问题
    private String age;
    private String image;
    private String sex;
    private String id;
    private String fileName;

    private int state;

    private List<FreeReplyInfo> arrDocReplyInfo;

    public List<FreeReplyInfo> getArrDocReplyInfo() {
        return arrDocReplyInfo;
    }

    public int getState() {
        return state;
    }

    public static class FreeReplyInfo {
        private String medDocInfoId;
        private FirstReplyRes firstReplyRes;
        private int isEnd;

        public int getIsEnd() {
            return isEnd;
        }

        public static class FirstReplyRes {
            private String medDocOrdFreeReplyId;
        }
    }
}
