/*
 * Holds a page of prescription records, each a nested Recipe with patient details, diagnosis
 * names, question and answer lists and a numeric payment state. The classes expose getters only,
 * and nothing in them assigns the fields, so every value comes from whatever fills the object. The
 * only logic turns the payment code into a display label.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecipeListModel {

    /**
     * Null until filled; getList hands back this same list, not a copy.
     */
    private ArrayList<Recipe> list;

    /**
     * Serializable, so each field value must be serializable too. The String, List and primitive
     * fields meet this, and so must the NameIdModel elements of diseaInfo.
     */
    public static class Recipe implements Serializable {
        private String aiFaceImg;
        private String aiTongueImg;
        private List<String> answerList;
        private String disNames;
        private ArrayList<NameIdModel> diseaInfo;
        private String doctorName;
        private String entrustDoc;
        private int isChinRecipe;
        private String medDocOrdsId;
        private int medOfficinaInfoId;
        private int medrecordId;
        private boolean modified;
        /**
         * Only the codes listed here have a label in getPayStateLabel.
         */
        private int payState; // 支付状态 0未付款，1已付款，2已派药，3待退款，4已退费，5 异常支付 9 支付超时
        private List<String> questionList;
        private String recipeCode;
        private int recipeId;
        private String treatAge;
        private long treatDate;
        private String treatName;
        private String treatSex;
        private String usrUserId;

        public String getAiFaceImg() {
            return aiFaceImg;
        }

        public String getAiTongueImg() {
            return aiTongueImg;
        }

        public List<String> getAnswerList() {
            return answerList;
        }

        public String getDisNames() {
            return disNames;
        }

        public ArrayList<NameIdModel> getDiseaInfo() {
            return diseaInfo;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public int getIsChinRecipe() {
            return isChinRecipe;
        }

        public String getMedDocOrdsId() {
            return medDocOrdsId;
        }

        public int getMedrecordId() {
            return medrecordId;
        }


        public List<String> getQuestionList() {
            return questionList;
        }

        public String getRecipeCode() {
            return recipeCode;
        }

        public int getRecipeId() {
            return recipeId;
        }

        public String getTreatAge() {
            return treatAge;
        }

        public long getTreatDate() {
            return treatDate;
        }

        public String getTreatName() {
            return treatName;
        }

        public String getTreatSex() {
            return treatSex;
        }

        public boolean isModified() {
            return modified;
        }
        /**
         * Maps payState to a label through a fixed switch. Codes 0 to 5 and 9 each get a label,
         * for example payState 3 gives "待退款". Codes 6, 7, 8 and any other value fall to default
         * and return null, so callers that show the label must handle null.
         */
        public String getPayStateLabel(){
            switch (payState){
                case 0: return "未支付";
                case 1: return "已支付";
                case 2: return "已派药";
                case 3: return "待退款";
                case 4: return "已退费";
                case 5: return "异常支付";
                case 9: return "支付超时";
                default:
                    return null;
            }
        }
    }

    public ArrayList<Recipe> getList() {
        return list;
    }
}
