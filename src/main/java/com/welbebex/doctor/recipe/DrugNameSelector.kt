/*
 * Maps a drug to its drugName, for use as a label function.
 */
package com.welbebex.doctor.recipe

import com.welbebex.doctor.model.DrugModel

internal object DrugNameSelector : (DrugModel.Drug) -> CharSequence {
    override fun invoke(it: DrugModel.Drug): CharSequence {
        return it.drugName
    }
}
