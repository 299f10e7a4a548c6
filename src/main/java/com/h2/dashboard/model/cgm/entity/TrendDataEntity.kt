package com.h2.dashboard.model.cgm.entity

import com.google.gson.annotations.SerializedName

/**
 * The server's CGM trend over a date range: time in range, the AGP points, the glucose statistics
 * and the sources the readings came from. A key missing from the response leaves its field null.
 */
data class TrendDataEntity(
    @SerializedName("time_in_range") val timeInRange: TimeInRangeEntity? = null,
    @SerializedName("agp") val agpList: List<AGPEntity>? = null,
    @SerializedName("glucose_statistics") val glucoseStatistics: GlucoseStatisticsEntity? = null,
    @SerializedName("sources") val sources: List<String>? = null,
)
