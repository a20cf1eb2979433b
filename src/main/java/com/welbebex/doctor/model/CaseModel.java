/*
 * Holds one patient case record that Gson fills from JSON and that can be passed around as a
 * Serializable object. It has getters and no setters or constructor, so its fields get their
 * values reflectively, as Gson does when it deserializes. Identity rests on the id alone: equals
 * and hashCode both ignore every other field.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CaseModel implements Serializable {
    /**
     * Gson writes this field under the lowercase value key, and when reading it also accepts the
     * camelCase alternate key, so both JSON spellings fill the same field.
     */
    @SerializedName(alternate = {"alcoholHistory"}, value = "alcoholhistory")
    private String alcoholHistory;
    @SerializedName(alternate = {"allergicHistory"}, value = "allergichistory")
    private String allergicHistory;
    @SerializedName(alternate = {"cheifComplaint"}, value = "cheifcomplaint")
    private String chiefComplaint;
    @SerializedName(alternate = {"diagnosisOpinion"}, value = "diagnosisopinion")
    private String diagnosisOpinion;
    /**
     * Without an annotation, Gson's default field naming maps this field to the key
     * "diagnosisTreatment" only.
     */
    private String diagnosisTreatment;// 诊断与处理
    @SerializedName(alternate = {"familyHistory"}, value = "familyhistory")
    private String familyHistory;
    @SerializedName(alternate = {"historyPresentIllness"}, value = "historypresentillness")
    private String historyPresentIllness;
    private String id;
    @SerializedName(alternate = {"inoculationHistory"}, value = "inoculationhistory")
    private String inoculationHistory;
    @SerializedName(alternate = {"menstruationHistory"}, value = "menstruationhistory")
    private String menstruationHistory;
    @SerializedName(alternate = {"obstetricalHistory"}, value = "obstetricalhistory")
    private String obstetricalHistory;// 婚育史
    @SerializedName(alternate = {"otherHistory"}, value = "otherhistory")
    private String otherHistory;
    @SerializedName(alternate = {"pastDiseaseHistory"}, value = "pastdiseasehistory")
    private String pastDiseaseHistory;
    private String remark;
    @SerializedName(alternate = {"smokeHistory"}, value = "smokehistory")
    private String smokeHistory;
    /**
     * Unlike the annotated history fields, this one has no alternate, so only the lowercase key
     * fills it and a camelCase key is ignored.
     */
    @SerializedName(value = "tcmfourdiagnostic")
    private String tcmFourDiagnostic; // 诊断
    private String title;// 诊断标题

    public final String getAlcoholHistory() {
        return this.alcoholHistory;
    }

    public final String getAllergicHistory() {
        return this.allergicHistory;
    }

    public final String getChiefComplaint() {
        return this.chiefComplaint;
    }

    public final String getDiagnosisOpinion() {
        return this.diagnosisOpinion;
    }

    public final String getDiagnosisTreatment() {
        return this.diagnosisTreatment;
    }

    public final String getFamilyHistory() {
        return this.familyHistory;
    }

    public final String getHistoryPresentIllness() {
        return this.historyPresentIllness;
    }

    public final String getId() {
        return this.id;
    }

    public final String getInoculationHistory() {
        return this.inoculationHistory;
    }

    public final String getMenstruationHistory() {
        return this.menstruationHistory;
    }

    public final String getObstetricalHistory() {
        return this.obstetricalHistory;
    }

    public final String getOtherHistory() {
        return this.otherHistory;
    }

    public final String getPastDiseaseHistory() {
        return this.pastDiseaseHistory;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final String getSmokeHistory() {
        return this.smokeHistory;
    }

    public final String getTcmFourDiagnostic() {
        return this.tcmFourDiagnostic;
    }

    public final String getTitle() {
        return this.title;
    }

    // 与 equals 一致：只按 id 区分病历
    public int hashCode() {
        // A null id hashes to 0, which matches equals treating two null ids as equal.
        return this.id == null ? 0 : this.id.hashCode();
    }

    public String toString() {
        // Every field is printed, including the free-text history fields, so logging a model
        // writes all of that text out.
        return "CaseModel(allergicHistory=" + this.allergicHistory + ", chiefComplaint=" + this.chiefComplaint + ", historyPresentIllness=" + this.historyPresentIllness + ", pastDiseaseHistory=" + this.pastDiseaseHistory + ", diagnosisTreatment=" + this.diagnosisTreatment + ", tcmFourDiagnostic=" + this.tcmFourDiagnostic + ", diagnosisOpinion=" + this.diagnosisOpinion + ", menstruationHistory=" + this.menstruationHistory + ", smokeHistory=" + this.smokeHistory + ", alcoholHistory=" + this.alcoholHistory + ", familyHistory=" + this.familyHistory + ", inoculationHistory=" + this.inoculationHistory + ", id=" + this.id + ", obstetricalHistory=" + this.obstetricalHistory + ", otherHistory=" + this.otherHistory + ", title=" + this.title + ", remark=" + this.remark + ")";
    }

    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (!(other instanceof CaseModel)) {
            return false;
        } else {
            CaseModel model = (CaseModel) other;
            // Intrinsics.areEqual compares without failing on null, so two models that both lack
            // an id are equal. Two models with id "7" and different titles are also equal, because
            // the content is never compared.
            return Intrinsics.areEqual(this.id, model.id);
        }
    }
}
