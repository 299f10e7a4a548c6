/*
 * Gson shape of an insulin record, with nullable fields that default to null when a key is
 * missing.
 */
package com.h2.medication.model.entity

import com.google.gson.annotations.SerializedName
import h2.com.basemodule.sync.data.entity.AvailableCountriesEntity
import h2.com.basemodule.sync.data.entity.DisplayNamesEntity

/**
 * Unit is kept as a raw string and deprecated as an optional flag.
 */
data class InsulinJsonEntity(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("display_names")
    val displayNames: DisplayNamesEntity? = null,

    @SerializedName("uid")
    val uid: Long? = null,

    @SerializedName("unit")
    val unit: String? = null,

    @SerializedName("deprecated")
    val isDeprecated: Boolean? = null,

    @SerializedName("available_countries")
    val availableCountriesEntity: AvailableCountriesEntity? = null,
)
