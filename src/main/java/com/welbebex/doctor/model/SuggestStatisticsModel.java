/*
 * Summarises dispensing: the overall sent and unsent totals, plus a per-day list where each day
 * carries its own counts and the prescriptions created that day. Nothing here checks that the
 * per-day counts add up to the totals or match the size of each day's list.
 */
package com.welbebex.doctor.model;

import java.util.ArrayList;

public class SuggestStatisticsModel {
    private ArrayList<DayRecipeCount> dayRecipeCountList;
    private int hasSentCount; // 已派药
    private int unSentCount; // 未派药数量

    /**
     * One day's bucket, keyed by createDate, holding that day's sent and unsent counts and its
     * prescriptions.
     */
    public static class DayRecipeCount {
        /**
         * A long timestamp that identifies the day. The class does not normalise it to midnight.
         */
        private long createDate;
        private int dayHasSentCount;
        private ArrayList<OneDayRecipe> dayRrecipeList;
        private int dayUnSentCount;

        public long getCreateDate() {
            return createDate;
        }

        public int getDayHasSentCount() {
            return dayHasSentCount;
        }

        public ArrayList<OneDayRecipe> getDayRrecipeList() {
            return dayRrecipeList;
        }

        public int getDayUnSentCount() {
            return dayUnSentCount;
        }
    }

    /**
     * A short prescription entry within a day: code, patient details, diagnoses, and treatment and
     * send times.
     */
    public static class OneDayRecipe {
        private ArrayList<NameIdModel> diseaInfo;
        private String recipeCode;
        private long sendDate;
        /**
         * A raw int code. The class does not say which values count as sent.
         */
        private int state;
        private String treatAge;
        private long treatDate;
        private String treatName;
        private String treatSex;

        public ArrayList<NameIdModel> getDiseaInfo() {
            return diseaInfo;
        }

        public String getRecipeCode() {
            return recipeCode;
        }

        public long getSendDate() {
            return sendDate;
        }

        public int getState() {
            return state;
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
    }

    public ArrayList<DayRecipeCount> getDayRecipeCountList() {
        return dayRecipeCountList;
    }

    public int getHasSentCount() {
        return hasSentCount;
    }

    public int getUnSentCount() {
        return unSentCount;
    }
}
