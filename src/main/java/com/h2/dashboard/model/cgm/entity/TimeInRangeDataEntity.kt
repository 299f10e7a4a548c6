package com.h2.dashboard.model.cgm.entity

import com.google.gson.annotations.SerializedName

class TimeInRangeDataEntity {
    // Populated by Gson through reflection
    @SerializedName("time_in_range")
    var timeInRange: TimeInRangeEntity? = null
        /**
         * Kotlin callers can read but not assign; only reflection writes it.
         */
        private set
}
