/*
 * Gson fills these statistics from JSON, building one nested entity for each entry of the
 * ranges_and_targets array.
 */
package com.h2.dashboard.model.cgm.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so absent JSON keys stay null.
 */
data class GlucoseStatisticsEntity(

    @SerializedName("estimated_a1c")
    val estimatedA1C: Float? = null,

    @SerializedName("cv")
    val cv: Float? = null,

    @SerializedName("average")
    val average: Float? = null,

    @SerializedName("count")
    val count: Int? = null,

    @SerializedName("ranges_and_targets")
    val rangesAndTarget: List<RangesAndTargetEntity>? = null

) {
    /**
     * Each array element becomes one instance, and its Float fields stay null when absent.
     */
    data class RangesAndTargetEntity(

        @SerializedName("target_range")
        val targetRange: Float? = null,

        @SerializedName("below_range")
        val belowRange: Float? = null,

        @SerializedName("above_range")
        val aboveRange: Float? = null,

        @SerializedName("median")
        val median: Float? = null,

    )
}
