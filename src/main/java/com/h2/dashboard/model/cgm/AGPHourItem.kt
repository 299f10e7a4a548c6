/*
 * Holds one time slot's start and end strings, its range statistics and the glucose unit they use.
 */
package com.h2.dashboard.model.cgm

import com.h2.models.unit.annotation.GlucoseUnitType

data class AGPHourItem(
    val startTime: String,
    val endTime: String,
    val rangesAndTarget: GlucoseStatistics.RangesAndTarget,
    @GlucoseUnitType.Type val glucoseUnit: Int
)
