/*
 * Holds prescription and drug-dispensing counts for today, the current week and the current month,
 * plus the number of working days in the week. All values are read-only ints.
 */
package com.welbebex.doctor.model;

public class RecipeStatisticsModel {
    private int drugMonth; // 本月开药
    private int recipeMonth; // 本月处方数
    private int drugWeek; // 本周开药
    private int recipeWeek; // 本周处方数
    /**
     * A plain count, so it can be used to turn the weekly totals into per-day averages.
     */
    private int weekDay; // 本周工作天数
    private int drugToday; // 今日开药
    private int recipeToday; // 今日处方

    public int getDrugMonth() {
        return drugMonth;
    }

    public int getDrugToday() {
        return drugToday;
    }

    public int getDrugWeek() {
        return drugWeek;
    }

    public int getRecipeMonth() {
        return recipeMonth;
    }

    public int getRecipeToday() {
        return recipeToday;
    }

    public int getRecipeWeek() {
        return recipeWeek;
    }

    public int getWeekDay() {
        return weekDay;
    }
}
