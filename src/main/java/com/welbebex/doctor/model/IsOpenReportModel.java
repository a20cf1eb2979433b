/*
 * Carries one int flag, read through its getter and 0 until set from outside.
 */
package com.welbebex.doctor.model;

//是否开启推送主动随访报告开关
public class IsOpenReportModel {
    private int isPatientReport;
    public int getIsPatientReport() {
        return isPatientReport;
    }
}
