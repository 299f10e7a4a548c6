/*
 * Builds the trend model from a stored entity, or as an empty default.
 */
package com.h2.dashboard.model.cgm

import com.h2.dashboard.model.cgm.entity.TrendDataEntity

data class TrendData(
    val timeInRange: TimeInRange,
    val agpList: List<AGP>,
    val glucoseStatistics: GlucoseStatistics,
    val sources: List<String>?
) {

    constructor(entity: TrendDataEntity) : this(
        TimeInRange(entity.timeInRange),
        entity.agpList?.map {
            AGP(it)
        } ?: emptyList(),
        GlucoseStatistics(entity.glucoseStatistics),
        entity.sources
    )

    /**
     * Empty default: zeroed statistics, no AGP points and null sources.
     */
    constructor() : this(
        TimeInRange(),
        emptyList(),
        GlucoseStatistics(
            estimatedA1C = 0f,
            cv = 0f,
            average = 0f,
            0,
            emptyList(),
        ),
        null
    )
}
