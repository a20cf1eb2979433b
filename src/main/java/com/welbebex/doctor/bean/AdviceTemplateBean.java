/*
 * Wraps a list of advice templates, each with a title, entrust text and remark; the outer class
 * only reads its list.
 */
package com.welbebex.doctor.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AdviceTemplateBean {
    private ArrayList<AdviceTemplate> list;

    public ArrayList<AdviceTemplate> getList() {
        return list;
    }


    /**
     * Serializable, so a single template can be put into an Intent or Bundle on its own. docId is
     * stored but has no getter or setter.
     */
    public static class AdviceTemplate implements Serializable {
        private String entrust;//嘱托
        private String docId;
        private String remark;
        private int id;
        private String title;//标题

        public String getEntrust() {
            return entrust;
        }

        public int getId() {
            return id;
        }

        public String getRemark() {
            return remark;
        }

        public String getTitle() {
            return title;
        }

        public void setEntrust(String entrust) {
            this.entrust = entrust;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
