/*
 * Holds a Gson-mapped glucose series: one unit string for the whole series and entries pairing a
 * timestamp with a reading, all nullable.
 */
package com.h2.dashboard.model.cgm.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class ContinuousGlucoseEntity(
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("entries") val entries: List<Entry>? = null,
) {
    @StabilityInferred(parameters = 1)
    data class Entry(
        @SerializedName("timestamp") val timestamp: Long? = null,
        @SerializedName("value") val value: Float? = null,
    )
}
