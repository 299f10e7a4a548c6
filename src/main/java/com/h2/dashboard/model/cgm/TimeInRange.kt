/*
 * Holds five time-in-range counts, from very high down to very low, with each count set to zero
 * when the entity or its field is missing.
 */
package com.h2.dashboard.model.cgm

import com.h2.dashboard.model.cgm.entity.TimeInRangeEntity

data class TimeInRange(
    val veryHigh: Int,
    val high: Int,
    val targetRange: Int,
    val low: Int,
    val veryLow: Int
) {
    constructor(timeInRangeEntity: TimeInRangeEntity?) : this(
        veryHigh = timeInRangeEntity?.veryHigh ?: 0,
        high = timeInRangeEntity?.high ?: 0,
        targetRange = timeInRangeEntity?.targetRange ?: 0,
        low = timeInRangeEntity?.low ?: 0,
        veryLow = timeInRangeEntity?.veryLow ?: 0,
    )

    /**
     * All-zero value, used by DailyData's empty placeholder.
     */
    constructor() : this(
        veryHigh = 0,
        high = 0,
        targetRange = 0,
        low = 0,
        veryLow = 0,
    )
}
