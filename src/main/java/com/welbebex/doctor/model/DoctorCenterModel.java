/*
 * Read-only doctor summary: name, title, photo, department, good-review count, follower count and
 * earnings, all held as strings. docFriendNum and teacher are stored but have no getters.
 */
package com.welbebex.doctor.model;

public class DoctorCenterModel {
    private String name;
    private String title;
    private String photo;//头像
    private String evaluateNum;//好评数量
    private String fansNum;//关注数量
    private String money;//收益
    private String docFriendNum;

    private String deptName;
    private String teacher;

    public String getDeptName() {
        return deptName;
    }

    public String getEvaluateNum() {
        return evaluateNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

}
