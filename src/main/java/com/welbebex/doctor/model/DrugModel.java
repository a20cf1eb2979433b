/*
 * Carries a list of drugs. Each serializable Drug holds what one prescription line needs: name,
 * price, stock, dosage, frequency, route, chosen specification and quantity, plus a list of
 * Standard entries with the specification choices. Setters exist only for the usage fields and the
 * chosen specification; drugId, drugName and price are read-only. The price and stock getters
 * return "--" for missing values, and two drugs are equal when id, name and specification id all
 * match.
 */
package com.welbebex.doctor.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class DrugModel {
    private ArrayList<Drug> list;

    public ArrayList<Drug> getList() {
        return list;
    }

    //药品
    public static class Drug implements Serializable {
        private String desc;  //描述
        private String drugProviderName;   //供应商
        private String drugDosage; //用量
        private String drugDosageType;
        private String drugFrequency; //频率
        /**
         * Gson reads and writes this field under the JSON key pharmacyUnitMc, and that key stays
         * the same even if the Java field is renamed.
         */
        @SerializedName("pharmacyUnitMc")
        private String pharmacyUnitMc;
        private String speciaUseTime;


        private String drugId;    //id
        private String nameCode;
        private String drugName;//名称

        private String drugPrice;
        private String drugRoute;  //用法
        /**
         * A primitive int, so it holds 0, not null, until a value is set.
         */
        private int drugSpecificationId;

        private String drugSpecificationType; // 规格类剂型
        private String drugSpecificationName; //规格

        private String drugStockNum; //库存
        private String drugUnit;

        private int isHave;
        private boolean modified;
        private Integer officinaDrugRefId; //药品
        private int recipeDrugLogNumUpdateBack;
        private String remark;
        private String specialUse;

        private int num;
        private BigDecimal useTime;
        /**
         * Standard implements Serializable, which Java serialization of a Drug requires because
         * this field is not transient.
         */
        private ArrayList<Standard> specificationInfoVO;


        public ArrayList<Standard> getSpecificationInfoVO() {
            return specificationInfoVO;
        }

        public BigDecimal getUseTime() {
            return useTime;
        }

        public void setDrugDosage(String drugDosage) {
            this.drugDosage = drugDosage;
        }

        public void setDrugFrequency(String drugFrequency) {
            this.drugFrequency = drugFrequency;
        }

        public void setDrugRoute(String drugRoute) {
            this.drugRoute = drugRoute;
        }

        public void setDrugSpecificationId(int drugSpecificationId) {
            this.drugSpecificationId = drugSpecificationId;
        }

        public void setDrugSpecificationName(String drugSpecificationName) {
            this.drugSpecificationName = drugSpecificationName;
        }

        public void setDrugUnit(String drugUnit) {
            this.drugUnit = drugUnit;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSpeciaUseTime(String speciaUseTime) {
            this.speciaUseTime = speciaUseTime;
        }

        public void setSpecialUse(String specialUse) {
            this.specialUse = specialUse;
        }

        public void setUseTime(BigDecimal useTime) {
            this.useTime = useTime;
        }

        public String getDesc() {
            return desc;
        }

        public String getDrugDosage() {
            return drugDosage;
        }

        public String getDrugDosageType() {
            return drugDosageType;
        }

        public String getDrugFrequency() {
            return drugFrequency;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Because getClass() is compared, an instance of a subclass never equals a Drug.
            if (o == null || getClass() != o.getClass()) return false;
            Drug drug = (Drug) o;
            // Two drugs match only when id, name and specification id all match, so one drug in
            // two specifications counts as two distinct entries.
            return drugId.equals(drug.drugId) &&
                    drugName.equals(drug.drugName) && drugSpecificationId == drug.drugSpecificationId;
        }

        public String getDrugId() {
            return drugId;
        }

        public String getDrugName() {
            return drugName;
        }

        @Override
        public int hashCode() {
            // Hashes only id and name, a subset of what equals checks. Equal drugs therefore
            // always share a hash, while the specifications of one drug share a hash but stay
            // unequal.
            return Objects.hash(drugId, drugName);
        }

        public String getDrugPrice() {
            // TextUtils.isEmpty is true for both null and "", so either one gives "--"; a value
            // such as "0" is returned as it is.
            return TextUtils.isEmpty(drugPrice) ? "--" : drugPrice;
        }

        public String getDrugProviderName() {
            return drugProviderName;
        }

        public String getDrugRoute() {
            return drugRoute;
        }

        public int getDrugSpecificationId() {
            return drugSpecificationId;
        }

        public String getDrugSpecificationName() {
            return drugSpecificationName;
        }

        public String getDrugSpecificationType() {
            return drugSpecificationType;
        }

        public String getDrugStockNum() {
            // Uses the same rule as getDrugPrice: a null or empty stock string becomes "--".
            return TextUtils.isEmpty(drugStockNum) ? "--" : drugStockNum;
        }

        public String getDrugUnit() {
            return drugUnit;
        }

        public String getDrugUnitOrEmpty() {
            // Unlike getDrugUnit, this never returns null; a missing unit becomes "", so string
            // concatenation won't print the word null.
            return TextUtils.isEmpty(drugUnit) ? "" : drugUnit;
        }

        public int getIsHave() {
            return isHave;
        }

        public String getNameCode() {
            return nameCode;
        }

        public int getNum() {
            return num;
        }

        public Integer getOfficinaDrugRefId() {
            return officinaDrugRefId;
        }

        public String getPharmacyUnitMc() {
            return pharmacyUnitMc;
        }

        public String getRemark() {
            return remark;
        }

        public String getSpeciaUseTime() {
            return speciaUseTime;
        }

        public String getSpecialUse() {
            return specialUse;
        }


    }


    //规格
    public static class Standard implements Serializable {
        /**
         * Each Standard pairs a specification id with its name, the same pair Drug keeps in
         * drugSpecificationId and drugSpecificationName.
         */
        private int drugSpecificationId;
        private String drugSpecificationName;

        public int getDrugSpecificationId() {
            return drugSpecificationId;
        }

        public String getDrugSpecificationName() {
            return drugSpecificationName;
        }
    }
}
