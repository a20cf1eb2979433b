/*
 * Read-only holder for department, hospital, title, photo and text strings, a list of NameIdModel
 * entries and two int values. Each field has a getter and none has a setter. Unlike NameIdModel,
 * whose elements it holds, this class is not Serializable.
 */
package com.welbebex.doctor.model;

import java.util.List;

public class ModifyDoctorInfoModel{
    /**
     * getArrBaseExpertPub returns this list object itself, so changes made by the caller show up
     * here; the field is null until assigned from outside.
     */
    private List<NameIdModel> arrBaseExpertPub;
    private String deptId;
    private String deptName;
    private String deptPhone;
    private String hospitalId;
    private String hospitalName;
    private String introduce;
    /**
     * Both int fields default to 0, and a caller cannot tell that default apart from a 0 that was
     * really set.
     */
    private int medDocDatumId;
    private int medDocDatumState;
    private String photo;
    private String suggestion;
    private String titleId;
    private String titleName;
    public List<NameIdModel> getArrBaseExpertPub() {
        return arrBaseExpertPub;
    }
    public String getDeptId() {
        return deptId;
    }
    public String getDeptName() {
        return deptName;
    }
    public String getDeptPhone() {
        return deptPhone;
    }
    public String getHospitalId() {
        return hospitalId;
    }
    public String getHospitalName() {
        return hospitalName;
    }
    public String getIntroduce() {
        return introduce;
    }
    public int getMedDocDatumId() {
        return medDocDatumId;
    }
    public int getMedDocDatumState() {
        return medDocDatumState;
    }
    public String getPhoto() {
        return photo;
    }
    public String getSuggestion() {
        return suggestion;
    }
    public String getTitleId() {
        return titleId;
    }
    public String getTitleName() {
        return titleName;
    }

}
