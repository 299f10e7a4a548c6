/*
 * Maps a task action's snake_case JSON keys, through SerializedName, onto Kotlin properties for
 * Gson.
 */
package com.h2.program.model.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so a key missing from the JSON leaves its property null, and
 * inRange holds a nested entity.
 */
data class TaskActionInfoEntity (
    @SerializedName("progress_type") val progressType: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("additional_label") val additionalLabel: String? = null,
    @SerializedName("input_value") val inputValue: String? = null,
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("in_range") val inRange: InRangeEntity? = null
)
