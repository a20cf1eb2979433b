/*
 * Holds a list of recipe templates, each with a title, remark, id and drug list; the outer list
 * has no getter.
 */
package com.welbebex.doctor.bean;

import com.welbebex.doctor.model.DrugModel;

import java.io.Serializable;
import java.util.ArrayList;

public class RecipeTemplateListBean {

    private ArrayList<RecipeTemplateList> list;

    /**
     * Serializable, so serializing a template also serializes each DrugModel.Drug in drugList, and
     * that type must be Serializable as well.
     */
    public static class RecipeTemplateList implements Serializable {
        private ArrayList<DrugModel.Drug> drugList;
        private int id;
        private String remark;
        private String title;

        public ArrayList<DrugModel.Drug> getDrugList() {
            return drugList;
        }

        public String getRemark() {
            return remark;
        }

        public String getTitle() {
            return title;
        }
    }
}
