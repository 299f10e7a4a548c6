/*
 * Holds one sport's frequency figures read from JSON: its name and thumbnail plus integer tag
 * value, times and average, each defaulting to 0.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName

data class SportFrequencyEntity (
    @SerializedName("thumbnail") var thumbnail: String? = null,
    @SerializedName("tag_value") var tagValue: Int? = 0,
    @SerializedName("times") var times: Int? = 0,
    @SerializedName("average") var average: Int? = 0,
    @SerializedName("name") var name: String? = null
)
