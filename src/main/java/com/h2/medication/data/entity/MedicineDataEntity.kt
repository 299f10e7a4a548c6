/*
 * Describes one medicine entry as read by Gson: a plain name, a string-keyed map of display names,
 * numeric ids, a unit and its increment ratio, a deprecated flag and an AvailableCountriesEntity.
 */
package com.h2.medication.data.entity

import com.google.gson.annotations.SerializedName
import h2.com.basemodule.sync.data.entity.AvailableCountriesEntity

/**
 * Every property is nullable with a null default, so callers must handle missing values; as a data
 * class, equality compares all eight properties.
 */
data class MedicineDataEntity(@SerializedName("name")
                              val name: String? = null,
                              @SerializedName("display_names")
                              val displayName: Map<String, String>? = null,
                              @SerializedName("uid")
                              val uid: Long? = null,
                              @SerializedName("prefilled_insulin_uid")
                              val prefilledInsulinUid: Long? = null,
                              @SerializedName("unit_increment_ratio")
                              val unitIncrementRatio: Float? = null,
                              @SerializedName("unit")
                              val unit: String? = null,
                              @SerializedName("deprecated")
                              val isDeprecated: Boolean? = null,
                              @SerializedName("available_countries")
                              val availableCountriesEntity: AvailableCountriesEntity? = null)
