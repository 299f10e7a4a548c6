/*
 * Maps a glucose statistics entity to non-null summary values, putting zero for every missing
 * number and an empty list for missing ranges; the nested RangesAndTarget does the same for each
 * range entry.
 */
package com.h2.dashboard.model.cgm

import com.h2.dashboard.model.cgm.entity.GlucoseStatisticsEntity

data class GlucoseStatistics(
    val estimatedA1C: Float,
    val cv: Float,
    val average: Float,
    val count: Int,
    val rangesAndTarget: List<RangesAndTarget>
) {
    /**
     * A null entity gives all zeros and no ranges.
     */
    constructor(glucoseStatisticsEntity: GlucoseStatisticsEntity?) : this(
        estimatedA1C = glucoseStatisticsEntity?.estimatedA1C ?: 0f,
        cv = glucoseStatisticsEntity?.cv ?: 0f,
        average = glucoseStatisticsEntity?.average ?: 0f,
        count = glucoseStatisticsEntity?.count ?: 0,
        rangesAndTarget = glucoseStatisticsEntity?.rangesAndTarget?.map { RangesAndTarget(it) } ?: emptyList()
    )

    data class RangesAndTarget(
        val targetRange: Float,
        val belowRange: Float,
        val aboveRange: Float,
        val median: Float,
    ) {
        constructor(rangesAndTargetEntity: GlucoseStatisticsEntity.RangesAndTargetEntity?) : this(
            targetRange = rangesAndTargetEntity?.targetRange ?: 0f,
            belowRange = rangesAndTargetEntity?.belowRange ?: 0f,
            aboveRange = rangesAndTargetEntity?.aboveRange ?: 0f,
            median = rangesAndTargetEntity?.median ?: 0f
        )

        constructor() : this(
            targetRange = 0f,
            belowRange = 0f,
            aboveRange = 0f,
            median = 0f
        )

        // Empty when the three range shares sum to zero or less; median is not counted, so shares
        // 0, 0, 0 with median 120 still count as empty.
        fun isEmpty() = (targetRange + belowRange + aboveRange <= 0)
    }
}
