/*
 * Gson shape of an insulin injector record, read by the snake_case keys in each SerializedName,
 * with all fields nullable and null by default.
 */
package com.h2.medication.model.entity

import com.google.gson.annotations.SerializedName
import h2.com.basemodule.sync.data.entity.AvailableCountriesEntity
import h2.com.basemodule.sync.data.entity.DisplayNamesEntity

/**
 * Points to an insulin by uid through prefilled_insulin_uid and carries its own Float unit
 * increment ratio, display names and country availability.
 */
data class InsulinInjectorJsonEntity(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("display_names")
    val displayNames: DisplayNamesEntity? = null,

    @SerializedName("uid")
    val uid: Long? = null,

    @SerializedName("prefilled_insulin_uid")
    val prefilledInsulinUid: Long? = null,

    @SerializedName("unit_increment_ratio")
    val unitIncrementRatio: Float? = null,

    @SerializedName("deprecated")
    val isDeprecated: Boolean? = null,

    @SerializedName("available_countries")
    val availableCountriesEntity: AvailableCountriesEntity? = null,
)
