/*
 * Gson model of per-meal averages for breakfast, lunch, dinner and snacks. Each field defaults to
 * zero but stays nullable, so readers must handle null.
 */
package com.h2.peer.data.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class AverageEntity(
    @SerializedName("breakfast")
    var breakfast: Int? = 0,
    @SerializedName("lunch")
    var lunch: Int? = 0,
    @SerializedName("dinner")
    var dinner: Int? = 0,
    @SerializedName("snacks")
    var snacks: Int? = 0,
)
