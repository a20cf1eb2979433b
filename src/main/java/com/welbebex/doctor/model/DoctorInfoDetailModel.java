/*
 * Serializable doctor profile: identity, hospital and department names, and int flags that decide
 * prescribing options such as account type, doctor type, herbal prescribing and face verification
 * before sending. Only isSelect can change after creation, through setIsSelect, and it records
 * whether this doctor is chosen.
 */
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
    /**
     * Starts false after the no-argument constructor; setIsSelect is the only method in this class
     * that writes it.
     */
    private boolean isSelect;  //是否被选中
    private String fansNum;
    private int accountType; //账号类型, 3 可开专属处方
    private int doctorType; //医生类型: 2 须填西医诊断, 3 中西医(可填中医诊断, 西医、中医诊断至少一项)
    private int tcmDoctor; //1 会诊中可选开中药处方
    private int tcmEnabled; //1 我的处方可开中药处方
    /**
     * Held as a string, so it must be parsed before any arithmetic.
     */
    private String consultFeeRatio; //诊疗费默认为药费的百分之几
    private int needFaceApprove; //1 发送处方前须人脸认证


    public DoctorInfoDetailModel() {
    }

    public int getAccountType() {
        return accountType;
    }

    public int getDoctorType() {
        return doctorType;
    }

    public int getTcmDoctor() {
        return tcmDoctor;
    }

    public int getTcmEnabled() {
        return tcmEnabled;
    }

    public String getConsultFeeRatio() {
        return consultFeeRatio;
    }

    public int getNeedFaceApprove() {
        return needFaceApprove;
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
