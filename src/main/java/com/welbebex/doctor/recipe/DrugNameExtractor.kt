/*
 * Maps a drug to its drug name, usable wherever a text-selecting function is expected.
 */
package com.welbebex.doctor.recipe

import com.welbebex.doctor.model.DrugModel

internal object DrugNameExtractor : (DrugModel.Drug) -> CharSequence {
    override fun invoke(it: DrugModel.Drug): CharSequence = it.drugName
}
