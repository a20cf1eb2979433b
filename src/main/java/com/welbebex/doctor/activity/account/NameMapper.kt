/*
 * Turns a NameIdModel into its name, exactly as NameLabelMapper does.
 */
package com.welbebex.doctor.activity.account

import com.welbebex.doctor.model.NameIdModel

internal object NameMapper : (NameIdModel) -> CharSequence {
    override fun invoke(model: NameIdModel): CharSequence {
        return model.name
    }
}
