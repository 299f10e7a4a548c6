package com.h2.dashboard.model.glucose

/**
 * One row of the distribution chart: the period's [distribution] drawn between the bounds shared
 * by every row; [isDemo] marks the sample rows shown when there is no data.
 */
data class DistributionItem(
    val distribution: Distribution,
    val visibleMinValue: Float,
    val visibleMaxValue: Float,
    val isDemo: Boolean,
)
