/*
 * A full prescription-suggestion detail covering patient, doctor, diagnosis, drug list, dosage
 * fields, fees and state, exposed read-only through getters. Several facts come in two forms, a
 * joined name string and a NameIdModel list (disNames/disList, symNames/symList,
 * theNames/theList), and nothing here keeps each pair consistent. The class is Serializable, so it
 * can only be written out if the NameIdModel and DrugModel.Drug elements are serializable as well.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SuggestDetailModel implements Serializable {

    /**
     * An int code, not a boolean, and the class gives no meaning to its values.
     */
    private int auditStatus; // 是否审方
    private String cheifComplaint;
    private String deptName;
    private String diaFee;
    /**
     * List form of the diagnoses. disNames holds a string form, and diseaInfo is a further list of
     * the same element type.
     */
    private ArrayList<NameIdModel> disList;
    private String disNames;
    private ArrayList<NameIdModel> diseaInfo;
    private String disease;
    private String diseaseString;
    private String doctorDept;
    private String doctorHospital;
    private String doctorId;
    private String doctorName;
    /**
     * The drugs on the prescription. Java serialization of this object fails with
     * NotSerializableException if DrugModel.Drug is not serializable.
     */
    private ArrayList<DrugModel.Drug> doctorNormalRecipeDrug;
    private int drugBrandId;
    /**
     * Dosage, frequency and route are single strings rather than per-drug lists, so any split into
     * per-drug values happens in the caller.
     */
    private String drugDosages;
    private int drugForm;
    private String drugFrequencys;
    private String drugRoutes;
    /**
     * Held as a double, so sums of fees can carry binary rounding error and should be rounded
     * before display.
     */
    private double drugTotalFee;
    private String entrustDoc;
    private String historyPresentIllness;
    private String medDocOrdsId;
    private String offId;
    private String offName;
    private String outpatientDiagnosis;
    private String pastDiseaseHistory;
    private int payState;
    private String personalHistory;
    private String problem;
    private String recipeCode;
    private String recipeDocName;
    private String recipeId;
    private int recipeNumber;
    /**
     * Send and treatment dates are longs, while recipeId and doctorId are strings.
     */
    private long sendDate;
    /**
     * State and payState are separate int codes. Neither is mapped to a label in this class.
     */
    private int state;
    private ArrayList<NameIdModel> symList;
    private String symNames;
    private String tel;
    private ArrayList<NameIdModel> theList;
    private String theNames;
    private String treatAge;
    private long treatDate;
    private String treatName;
    private String treatSex;
    private String useTimes;
    private String usrPersonId;

    public String getRecipeId() {
        return recipeId;
    }

    public int getRecipeNumber() {
        return recipeNumber;
    }

    public long getSendDate() {
        return sendDate;
    }

    public ArrayList<NameIdModel> getSymList() {
        return symList;
    }

    public String getSymNames() {
        return symNames;
    }

    public String getTel() {
        return tel;
    }

    public ArrayList<NameIdModel> getTheList() {
        return theList;
    }

    public String getTheNames() {
        return theNames;
    }

    public String getTreatAge() {
        return treatAge;
    }

    public String getTreatName() {
        return treatName;
    }

    public String getTreatSex() {
        return treatSex;
    }

    public String getUseTimes() {
        return useTimes;
    }

    public String getUsrPersonId() {
        return usrPersonId;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDiaFee() {
        return diaFee;
    }

    public ArrayList<NameIdModel> getDisList() {
        return disList;
    }

    public String getDisNames() {
        return disNames;
    }

    public ArrayList<NameIdModel> getDiseaInfo() {
        return diseaInfo;
    }

    public String getDisease() {
        return disease;
    }

    public String getDoctorHospital() {
        return doctorHospital;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public ArrayList<DrugModel.Drug> getDoctorNormalRecipeDrug() {
        return doctorNormalRecipeDrug;
    }

    public int getDrugBrandId() {
        return drugBrandId;
    }

    public String getDrugDosages() {
        return drugDosages;
    }

    public int getDrugForm() {
        return drugForm;
    }

    public String getDrugFrequencys() {
        return drugFrequencys;
    }

    public String getDrugRoutes() {
        return drugRoutes;
    }

    public double getDrugTotalFee() {
        return drugTotalFee;
    }

    public String getEntrustDoc() {
        return entrustDoc;
    }

    public String getMedDocOrdsId() {
        return medDocOrdsId;
    }

    public String getOffId() {
        return offId;
    }

    public String getProblem() {
        return problem;
    }

    public String getRecipeCode() {
        return recipeCode;
    }

    public String getRecipeDocName() {
        return recipeDocName;
    }


}
