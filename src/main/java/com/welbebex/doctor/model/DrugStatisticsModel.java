/*
 * Read-only statistics: total drug and prescription counts plus two breakdowns. The first has one
 * row per drug with its specification count; the second has one row per pharmacy with its species
 * count, specification count and total fee. No constructor or setter writes any field, so the
 * values can only be filled by reflection-based code.
 */
package com.welbebex.doctor.model;

import java.util.ArrayList;

public class DrugStatisticsModel {
    private int drugCount;
    private int recipeCount;
    private ArrayList<DrugStatisticsByDrug> drugCountList;
    private ArrayList<DrugStatisticsByPharmacy> pharmacyCountList;

    public int getDrugCount() {
        return drugCount;
    }

    public ArrayList<DrugStatisticsByDrug> getDrugCountList() {
        return drugCountList;
    }

    public ArrayList<DrugStatisticsByPharmacy> getPharmacyCountList() {
        return pharmacyCountList;
    }

    public int getRecipeCount() {
        return recipeCount;
    }

    //药品统计
    public static class DrugStatisticsByDrug {
        /**
         * drugId has no getter, so rows expose only names and counts.
         */
        private int drugId;
        private String drugName;
        private String drugProviderName;
        private int drugSpecificationCount;
        private String drugSpecificationName;

        public String getDrugName() {
            return drugName;
        }

        public String getDrugProviderName() {
            return drugProviderName;
        }

        public int getDrugSpecificationCount() {
            return drugSpecificationCount;
        }

        public String getDrugSpecificationName() {
            return drugSpecificationName;
        }
    }

    //药房统计
    public static class DrugStatisticsByPharmacy {
        private int drugSpeciesNum;
        private int drugSpecificationCount;
        /**
         * The total fee is a string, so it must be parsed, for example into a BigDecimal, before
         * it is summed or compared.
         */
        private String drugTotalFee;
        private int pharmacyId;
        private String pharmacyName;

        public int getDrugSpeciesNum() {
            return drugSpeciesNum;
        }

        public int getDrugSpecificationCount() {
            return drugSpecificationCount;
        }

        public String getDrugTotalFee() {
            return drugTotalFee;
        }

        public int getPharmacyId() {
            return pharmacyId;
        }

        public String getPharmacyName() {
            return pharmacyName;
        }
    }
}
