/*
 * Gson turns one JSON object into this class, matching the SerializedName keys rather than the
 * property names.
 */
package com.h2.dashboard.model.cgm.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON leaves that value null.
 */
data class AGPEntity(

    @SerializedName("time")
    val time: String? = null,

    @SerializedName("percentile_05")
    val percentile5: Float? = null,

    @SerializedName("percentile_25")
    val percentile25: Float? = null,

    @SerializedName("percentile_50")
    val percentile50: Float? = null,

    @SerializedName("percentile_75")
    val percentile75: Float? = null,

    @SerializedName("percentile_95")
    val percentile95: Float? = null,

    )
