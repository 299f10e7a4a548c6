/*
 * Wraps a Medicine.Insulin together with its unitIncrementRatio and an optional prefilled insulin
 * uid. The name and uid are read through from the wrapped insulin, so they always match it.
 */
package com.h2.medication.model.data

import com.h2.medication.model.entity.InsulinInjectorJsonEntity
import com.h2.medication.model.enums.InsulinCategory
import h2.com.basemodule.sync.data.model.AvailableCountries
import h2.com.basemodule.sync.data.model.DisplayNames

data class InsulinInjector(
    val insulin: Medicine.Insulin,
    val unitIncrementRatio: Float = 1f,
    val prefilledInsulinUid: Long? = null
) {
    val name get() = insulin.name
    val uid get() = insulin.uid

    /**
     * Maps a JSON entity and fills its gaps. The uid becomes -1, the name falls back from the
     * local display name to the entity name and then to an empty string, deprecation defaults to
     * false, and the ratio defaults to 1.0. The category is supplied by the caller.
     */
    constructor(
        entity: InsulinInjectorJsonEntity,
        category: InsulinCategory?
    ) : this(
        insulin = Medicine.Insulin(
            uid = entity.uid ?: -1L,
            name = DisplayNames(entity.displayNames).byLocal()
                .ifEmpty { entity.name.orEmpty() },
            availableCountries = entity.availableCountriesEntity?.let(::AvailableCountries),
            isDeprecated = entity.isDeprecated ?: false,
            insulinCategory = category,
        ),
        unitIncrementRatio = entity.unitIncrementRatio ?: 1.0f,
        prefilledInsulinUid = entity.prefilledInsulinUid,
    )
}
