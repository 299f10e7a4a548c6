/*
 * Gson-mapped prediction outcome holding a result flag, an integer min and max range and a level
 * string, each null by default.
 */
package com.h2.diary.model.entity

import com.google.gson.annotations.SerializedName

data class ElleViaPredictionResultEntity(
    @SerializedName("has_result") val hasResult: Boolean? = null,
    @SerializedName("range_min") val rangeMin: Int? = null,
    @SerializedName("range_max") val rangeMax: Int? = null,
    @SerializedName("level") val level: String? = null
)
