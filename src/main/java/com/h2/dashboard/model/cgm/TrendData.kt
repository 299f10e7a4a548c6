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
     * Placeholder with zeroed statistics, no AGP points and null sources.
     */
    constructor() : this(
        TimeInRange(),
        emptyList(),
        GlucoseStatistics(
            average = 0f,
            standardDeviation = 0f,
            coefficientOfVariation = 0f,
            0,
            emptyList(),
        ),
        null
    )
}
