/*
 * Gson-mapped peer recommendation data: profile, A1c value and unit, average blood glucose,
 * identify text and recent status, all nullable, with a1c defaulting to 0.0f.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName

data class PeerRecommendInfoEntity(
    @SerializedName("profile")
    var profile: ProfileEntity? = null,
    @SerializedName("a1c_unit")
    var a1cUnit: String? = null,
    @SerializedName("a1c")
    var a1c: Float? = 0.0f,
    @SerializedName("average_bg")
    var averageBloodGlucose: AverageBloodGlucoseEntity? = null,
    @SerializedName("identify")
    var identify: String? = null,
    @SerializedName("recent_status")
    var recentStatus: RecentStatusEntity? = null,
)
