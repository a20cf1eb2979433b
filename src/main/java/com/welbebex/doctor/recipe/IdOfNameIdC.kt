/*
 * Maps a NameIdModel to its id, passed as a plain function value returning text.
 */
package com.welbebex.doctor.recipe

import com.welbebex.doctor.model.NameIdModel

internal object IdOfNameIdC : (NameIdModel) -> CharSequence {
    override fun invoke(it: NameIdModel): CharSequence = it.id
}
