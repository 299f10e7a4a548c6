package com.h2.dashboard.model.glucose

import com.h2.dashboard.model.StateValue

/**
 * Glucose readings of one diary period: the average (with its rating), the lowest and highest
 * value in the display unit, and the percentage of readings inside the target range. A period
 * without readings keeps [StateValue.NO_DATA] as its average.
 */
data class Distribution(
    val unitType: Int,
    val periodType: String,
    val average: StateValue = StateValue.NO_DATA,
    val lowest: Float = 0f,
    val highest: Float = 0f,
    val inGoalRangeRatio: Float = 0f,
)
