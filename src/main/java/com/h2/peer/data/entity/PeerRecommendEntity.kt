/*
 * Gson-mapped payload of recommended peers plus their next update time; absent fields stay null.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

data class PeerRecommendEntity(

    @SerializedName("recommends")
    var recommends: ArrayList<PeerRecommendInfoEntity>? = null,

    @SerializedName("next_update_time")
    var nextUpdateTime: Date? = null
)
