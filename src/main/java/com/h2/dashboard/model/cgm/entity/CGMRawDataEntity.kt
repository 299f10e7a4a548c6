/*
 * Maps a continuous-glucose JSON payload through Gson into a wrapper holding a unit label and a
 * list of readings; every field is nullable, so a missing key leaves null at any level.
 */
package com.h2.dashboard.model.cgm.entity

import com.google.gson.annotations.SerializedName

data class CGMRawDataEntity(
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
         * One reading; unlike the friend-data entry, it also carries an id.
         */
        data class Entry(
            @SerializedName("timestamp")
            val timestamp: Long? = null,
            @SerializedName("value")
            val value: Float? = null,
            @SerializedName("created_at")
            val createdAt: String? = null,
            @SerializedName("source")
            val source: String? = null,
            @SerializedName("id")
            val id: Long? = null
        )
    }
}
