/*
 * Gson maps the snake_case JSON keys, such as very_high, onto these camelCase Int properties.
 */
package com.h2.dashboard.model.cgm.entity

import com.google.gson.annotations.SerializedName

/**
 * Each value defaults to null when its key is absent from the JSON.
 */
data class TimeInRangeEntity(

    @SerializedName("very_high")
    val veryHigh: Int? = null,

    @SerializedName("high")
    val high: Int? = null,

    @SerializedName("target_range")
    val targetRange: Int? = null,

    @SerializedName("low")
    val low: Int? = null,

    @SerializedName("very_low")
    val veryLow: Int? = null,

    )
