/*
 * Maps a NameIdModel to its id, for use as a function value.
 */
package com.welbebex.doctor.activity

import com.welbebex.doctor.model.NameIdModel

internal object IdSelectorOne : (NameIdModel) -> CharSequence {
    override fun invoke(it: NameIdModel): CharSequence {
        return it.id
    }
}
