/*
 * Wraps a list of daily measurement entries. Each entry keeps blood pressure, blood glucose at
 * several times of day, respiratory rate, temperature, height and weight, all as strings, so no
 * units or number parsing are applied here. No constructors or setters are declared, so the fields
 * are only read here through getters.
 */
package com.welbebex.doctor.model;

import java.util.List;

public class UserDailyMonitoringModel {

  /**
   * getList returns this field itself rather than a copy, so changes made through the result show
   * in the model; it stays null until something sets it.
   */
  private List<UserDailyMonitoring> list;

  /**
   * Static nested class, so entries can exist without an enclosing UserDailyMonitoringModel
   * instance.
   */
  public static class UserDailyMonitoring {

    public String getId() {
      return id;
    }

    /**
     * 舒张压 低压
     */
    private String diastolicBloodPressure;

    /**
     * 收缩压 高压
     */
    private String systolicBloodPressure;

    /**
     * 餐后血糖
     */
    private String bloodGlucoseAfterBreakfast;
    private String bloodGlucoseAfterDinner;
    private String bloodGlucoseAfterLunch;

    /**
     * 餐前血糖
     */
    private String bloodGlucoseBeforeBreakfast;
    private String bloodGlucoseBeforeDinner;
    private String bloodGlucoseBeforeLunch;

    /**
     * 睡前血糖 随机血糖 清晨血糖
     */
    private String bloodGlucoseBeforeSleep;
    private String bloodGlucoseRandom;
    private String bloodGlucoseEarlyMorning;

    /**
     * 主键ID
     */
    private String id;

    /**
     * 呼吸频率
     */
    private String respiratoryRate;

    /**
     * 体温
     */
    private String temperature;

    /**
     * 身高
     */
    private String height;
    /**
     * 体重
     */
    private String weight;

    public String getDiastolicBloodPressure() {
      return diastolicBloodPressure;
    }

    public String getSystolicBloodPressure() {
      return systolicBloodPressure;
    }

    public String getBloodGlucoseAfterBreakfast() {
      return bloodGlucoseAfterBreakfast;
    }

    public String getBloodGlucoseAfterDinner() {
      return bloodGlucoseAfterDinner;
    }

    public String getBloodGlucoseAfterLunch() {
      return bloodGlucoseAfterLunch;
    }

    public String getBloodGlucoseBeforeBreakfast() {
      return bloodGlucoseBeforeBreakfast;
    }

    public String getBloodGlucoseBeforeDinner() {
      return bloodGlucoseBeforeDinner;
    }

    public String getBloodGlucoseBeforeLunch() {
      return bloodGlucoseBeforeLunch;
    }

    public String getBloodGlucoseBeforeSleep() {
      return bloodGlucoseBeforeSleep;
    }

    public String getRespiratoryRate() {
      return respiratoryRate;
    }

    public String getTemperature() {
      return temperature;
    }
  }

  public List<UserDailyMonitoring> getList() {
    return list;
  }
}
