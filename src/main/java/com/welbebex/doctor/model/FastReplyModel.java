/*
 * Wraps a list of quick-reply entries, each a mutable id and title pair that getters read and
 * setters replace.
 */
package com.welbebex.doctor.model;

import java.util.ArrayList;

public class FastReplyModel {
    private ArrayList<FastReply> list;

    public ArrayList<FastReply> getList() {
        return list;
    }

    public static class FastReply {

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        private String id;
        private String title;

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
