package com.welbebex.doctor.model;

import java.io.Serializable;

/**
 * 详细医生信息
 */
public class DoctorInfoDetailModel implements Serializable {
    private String name;//姓名
    private String photo;//头像
    private String phone;
    private String title;
    private String introduce;
    private String disease;
    private String id;
    private String usrUserId;
    private String hspHospitalId;
    private String hospitalName;
    private String deptName;  //科室
    private String deptNameSub; //二级科室
    private boolean isSelect;  //是否被选中
    private String fansNum;
    private int accountType; //账号类型, 3 可开专属处方


    public DoctorInfoDetailModel() {
    }

    public int getAccountType() {
        return accountType;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDeptNameSub() {
        return deptNameSub;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public String getUsrUserId() {
        return usrUserId;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }
}
