/*
 * Maps a NameIdModel to its name as a CharSequence label.
 */
package com.welbebex.doctor.recipe

import com.welbebex.doctor.model.NameIdModel

internal object NameLabelSelector : (NameIdModel) -> CharSequence {
    override fun invoke(it: NameIdModel): CharSequence {
        return it.name
    }
}
