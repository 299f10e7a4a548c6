/*
 * Carries one recent status of a peer as read from JSON: a RecentStatusType, optional text, and
 * either a from–to range or a single value with its unit.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.peer.data.emuns.RecentStatusType

/**
 * If a key is missing, the type defaults to NONE and each number to 0.0.
 */
data class RecentStatusEntity (
    @SerializedName("type") var type: RecentStatusType? = RecentStatusType.NONE,
    @SerializedName("content") var content: String? = null,
    @SerializedName("to") var to: Double? = 0.0,
    @SerializedName("from") var from: Double? = 0.0,
    @SerializedName("value") var value: Double? = 0.0,
    @SerializedName("unit") var unit: String? = null
)
