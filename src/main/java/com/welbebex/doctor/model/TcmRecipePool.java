/*
 * A saved traditional Chinese medicine prescription template: its id, drug count, usage count,
 * disease name, display name and drug list, all read-only.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;
import java.util.List;

public final class TcmRecipePool implements Serializable {
    private int drugNumber;
    private int id;
    private int useNumber;
    private List<DrugModel.Drug> prescriptionDrugList;
    private String chinDisName;
    private String recipeNmae;

    public final int getDrugNumber() {
        return this.drugNumber;
    }

    public final int getId() {
        return this.id;
    }

    public final int getUseNumber() {
        return this.useNumber;
    }

    public final List<DrugModel.Drug> getPrescriptionDrugList() {
        return this.prescriptionDrugList;
    }

    public final String getChinDisName() {
        return this.chinDisName;
    }

    /**
     * Reads the field recipeNmae. The getter name and the field name differ, so renaming the field
     * does not change this method's name.
     */
    public final String getRecipeName() {
        return this.recipeNmae;
    }
}
