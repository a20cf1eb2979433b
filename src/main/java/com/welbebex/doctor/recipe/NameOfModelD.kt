/*
 * Maps a NameIdModel to its name, passed as a plain function value returning text.
 */
package com.welbebex.doctor.recipe

import com.welbebex.doctor.model.NameIdModel

internal object NameOfModelD : (NameIdModel) -> CharSequence {
    override fun invoke(dis: NameIdModel): CharSequence = dis.name
}
