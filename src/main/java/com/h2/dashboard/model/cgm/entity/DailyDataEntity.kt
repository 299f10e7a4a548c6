/*
 * Gson-mapped daily record combining a time-in-range entity with a continuous glucose series; both
 * parts are nullable and default to null, so either may be absent.
 */
package com.h2.dashboard.model.cgm.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class DailyDataEntity(
    @SerializedName("time_in_range") val timeInRange: TimeInRangeEntity? = null,
    @SerializedName("continuous_glucose") val continuousGlucose: ContinuousGlucoseEntity? = null,
)
