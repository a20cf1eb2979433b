/*
 * Wraps a list of medical-record entries. Each entry is a FurtherConsultRecord holding string
 * fields for hospital, department, physician, update date and clinical notes, plus an int isHis
 * flag. The nested record is Serializable but the outer wrapper is not, so single records can be
 * serialized on their own. HospitalPatient reuses the nested type for its own record list.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户就诊记录列表
 *
 */

public class FurtherConsultRecordModel {

    /**
     * getList hands back this reference itself, so changes made through the returned list show in
     * this model.
     */
    private ArrayList<FurtherConsultRecord> list;

    public ArrayList<FurtherConsultRecord> getList() {
        return list;
    }

    /**
     * Being a static nested class, a record needs no outer instance and captures none. Serializing
     * a record therefore does not pull in the non-serializable wrapper.
     */
    public static class FurtherConsultRecord implements Serializable{

        private String url;
        /**
         * An int, so it reads 0 when the source has no value.
         */
        private int isHis;
        private String attendingphysician;
        private String treatDeptName;
        private String updatedate;
        private String hspName;
        /**
         * A mapper that binds by field name matches these fields only to keys spelled exactly as
         * declared, including this one.
         */
        private String medcalRecordId;

        public String getAttendingphysician() {
            return attendingphysician;
        }

        public String getAuxiliaryexamination() {
            return auxiliaryexamination;
        }

        public String getCheifcomplaint() {
            return cheifcomplaint;
        }

        public String getDiagnosistreatment() {
            return diagnosistreatment;
        }

        public String getFamilyhistory() {
            return familyhistory;
        }

        public String getHistorypresentillness() {
            return historypresentillness;
        }

        public String getHspName() {
            return hspName;
        }

        public int getIsHis() {
            return isHis;
        }

        public String getMedcalRecordId() {
            return medcalRecordId;
        }

        public String getObstetricalhistory() {
            return obstetricalhistory;
        }

        public String getOrderinfo() {
            return orderinfo;
        }

        public String getOutpatientdiagnosis() {
            return outpatientdiagnosis;
        }

        public String getPastdiseasehistory() {
            return pastdiseasehistory;
        }

        public String getPersonalhistory() {
            return personalhistory;
        }

        public String getPhysicalexamination() {
            return physicalexamination;
        }

        public String getRemark() {
            return remark;
        }

        public String getTreatDeptName() {
            return treatDeptName;
        }

        public String getUpdatedate() {
            return updatedate;
        }

        public String getUrl() {
            return url;
        }

        /**
         * These twelve fields are declared after the getters that read them; each has its own
         * getter above and none has a setter.
         */
        private String auxiliaryexamination;
        private String cheifcomplaint;
        private String diagnosistreatment;
        private String familyhistory;
        private String historypresentillness;
        private String obstetricalhistory;
        private String orderinfo;
        private String outpatientdiagnosis;
        private String pastdiseasehistory;
        private String personalhistory;
        private String physicalexamination;
        private String remark;
    }

}
