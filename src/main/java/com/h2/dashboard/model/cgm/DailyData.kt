/*
 * Models a day's glucose readings, time-in-range counts and optional target range, built either
 * from an entity or as an empty placeholder.
 */
package com.h2.dashboard.model.cgm

import com.h2.dashboard.model.cgm.entity.FriendDailyDataEntity
import glucose.settings.CgmTargetRange

data class DailyData(
    var timeInRange: TimeInRange,
    val continuousGlucose: ContinuousGlucose,
    val targetRange: CgmTargetRange? = null
) {
    /**
     * Leaves targetRange null.
     */
    constructor(dailyDataEntity: FriendDailyDataEntity) : this(
        timeInRange = TimeInRange(dailyDataEntity.timeInRange),
        continuousGlucose = ContinuousGlucose(dailyDataEntity.continuousGlucose),
    )

    /**
     * Zero counts and no entries, so isEmpty returns true.
     */
    constructor(unit: Int) : this(
        timeInRange = TimeInRange(),
        continuousGlucose = ContinuousGlucose(unit, emptyList())
    )

    /**
     * Checks only glucose entries, not the time-in-range counts.
     */
    fun isEmpty() = continuousGlucose.entries.isEmpty()
}
