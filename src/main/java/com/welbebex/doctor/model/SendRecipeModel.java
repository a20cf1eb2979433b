/*
 * Holds the result of sending a prescription: its id and a signing job id, both kept as strings.
 */
package com.welbebex.doctor.model;

public class SendRecipeModel {
    private String caSignJobId;
    private String recipeId;

    public String getCaSignJobId() {
        return caSignJobId;
    }

    public String getRecipeId() {
        return recipeId;
    }
}
