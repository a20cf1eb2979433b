/*
 * Builds a request map from a prescription's recipe type, recipe id and order id, putting an empty
 * string for each when the prescription or field is null.
 */
package com.welbebex.doctor.activity

import com.welbebex.doctor.model.DoctorAssistedPrescriptions

class PrescriptionParamsMap internal constructor(prescriptions: DoctorAssistedPrescriptions?) :
        HashMap<String, Any>() {
    init {
        put("recipeType", prescriptions?.recipeType ?: "")
        put("medRecipeInfoId", prescriptions?.recipeId ?: "")
        put("orderId", prescriptions?.orderId ?: "")
    }
}
