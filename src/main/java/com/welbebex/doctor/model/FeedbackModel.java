/*
 * Wraps a list of feedback messages. Each FeedBack is a MultiItemEntity, so a multi-type list
 * adapter asks it which kind of row to draw. The kind depends only on the sender id: messages sent
 * by user id "1" are TYPE_OTHER, and all others are TYPE_MY_MSG.
 */
package com.welbebex.doctor.model;

import java.util.ArrayList;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FeedbackModel {
    private ArrayList<FeedBack> list;

    public ArrayList<FeedBack> getList() {
        return list;
    }

    public static class FeedBack implements MultiItemEntity {
        public static final int TYPE_MY_MSG = 1;
        public static final int TYPE_OTHER = 2;
        private Long adddate;
        private String content;
        private Integer id;
        private Integer type;
        private String usrUserIdGet;
        private String usrUserIdSent;

        @Override
        public int getItemType() {
            // Example: usrUserIdSent "1" gives 2 (TYPE_OTHER), and "42" gives 1 (TYPE_MY_MSG).
            return getUsrUserIdSent().equals("1") ? TYPE_OTHER : TYPE_MY_MSG;
        }

        public Long getAdddate() {
            return adddate;
        }

        public String getContent() {
            return content;
        }

        public String getUsrUserIdSent() {
            return usrUserIdSent;
        }

        public void setAdddate(Long adddate) {
            this.adddate = adddate;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUsrUserIdGet(String usrUserIdGet) {
            this.usrUserIdGet = usrUserIdGet;
        }

        public void setUsrUserIdSent(String usrUserIdSent) {
            this.usrUserIdSent = usrUserIdSent;
        }
    }
}
