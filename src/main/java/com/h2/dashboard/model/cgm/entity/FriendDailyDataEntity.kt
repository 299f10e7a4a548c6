/*
 * Maps a friend's daily JSON summary through Gson, pairing a time_in_range object with a glucose
 * series shaped like the raw CGM payload but declared with its own nested types; all fields are
 * nullable with null defaults.
 */
package com.h2.dashboard.model.cgm.entity

import com.google.gson.annotations.SerializedName

data class FriendDailyDataEntity(
    @SerializedName("time_in_range")
    val timeInRange: TimeInRangeEntity? = null,
    @SerializedName("continuous_glucose")
    val continuousGlucose: ContinuousGlucoseEntity? = null
) {
    data class ContinuousGlucoseEntity(
        @SerializedName("unit")
        val unit: String? = null,
        @SerializedName("entries")
        val entries: List<Entry>? = null
    ) {
        /**
         * Has no id field, so Gson skips any id key in a reading.
         */
        data class Entry(
            @SerializedName("timestamp")
            val timestamp: Long? = null,
            @SerializedName("value")
            val value: Float? = null,
            @SerializedName("created_at")
            val createdAt: String? = null,
            @SerializedName("source")
            val source: String? = null
        )
    }
}
