/*
 * Serializable recipe status with four int fields; only the pharmacy id can be read or set.
 */
package com.welbebex.doctor.bean;

import java.io.Serializable;

public class RecipeState  implements Serializable {

    private int isPrescribed;
    private int isSend;
    private int medOfficinaInfoId;
    private int medRecipeId;

    public int getMedOfficinaInfoId() {
        return medOfficinaInfoId;
    }

    public void setMedOfficinaInfoId(int medOfficinaInfoId) {
        this.medOfficinaInfoId = medOfficinaInfoId;
    }
}
