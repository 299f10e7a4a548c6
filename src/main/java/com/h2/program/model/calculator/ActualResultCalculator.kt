/*
 * Declares the aggregations that turn a set of readings into an ActualResult: sums and averages,
 * day counts, nutrient totals, median, weight and body-fat figures, counts and percentages inside,
 * above or below a target range or fixed mg/dL glucose bands, before-and-after-meal glucose pair
 * deltas, and blood-pressure statistics. Every method returns the same ActualResult type, so
 * callers handle all statistics alike; create instead takes the needed statistic as a string.
 */
package com.h2.program.model.calculator

import com.h2.program.model.data.ActualResult
import com.h2.program.model.enum_.PressureType

interface ActualResultCalculator {
    // What to calculate
    fun bySum(): ActualResult

    fun byAverage(): ActualResult

    fun byAveragePeakGlucose(): ActualResult

    fun byAverageBaselineGlucose(): ActualResult

    fun byAverageDailyStepsMinusDailyStepsGoal(): ActualResult

    fun byDaysGeDailyStepsGoal(): ActualResult

    fun byAverageOfDailyCarbs(): ActualResult

    fun byAverageOfDailyFat(): ActualResult

    fun byAverageOfDailyProtein(): ActualResult

    fun byCountOfDays(): ActualResult

    fun bySumOfCarbs(): ActualResult

    fun bySumOfFat(): ActualResult

    fun bySumOfProtein(): ActualResult

    fun byMedian(): ActualResult

    fun byPercentWithinTargetRange(): ActualResult

    /**
     * The Target and First variants differ only in what the last reading is subtracted from.
     */
    fun byTargetWeightMinusLastWeight(): ActualResult

    fun byFirstWeightMinusLastWeight(): ActualResult

    fun byTargetBodyFatMinusLastBodyFat(): ActualResult

    fun byFirstBodyFatMinusLastBodyFat(): ActualResult

    fun byLastWeight(): ActualResult

    fun byLastBodyFat(): ActualResult

    // Basic stuff
    fun byCountOfTimes(): ActualResult

    fun byCountWithinTargetRange(): ActualResult

    fun byCountAboveTargetRange(): ActualResult

    fun byPercentAboveTargetRange(): ActualResult

    fun byCountBelowTargetRange(): ActualResult

    fun byPercentBelowTargetRange(): ActualResult

    fun byMinimumValue(): ActualResult

    fun byMaximumValue(): ActualResult

    fun byPercentBelow70Mgdl(): ActualResult

    fun byPercentBetween70To180Mgdl(): ActualResult

    fun byPercentAbove180Mgdl(): ActualResult

    // Diabetes
    fun byPercentAbove250Mgdl(): ActualResult

    fun byPercentBetween181To250Mgdl(): ActualResult

    fun byPercentBetween70To140Mgdl(): ActualResult

    fun byPercentAbove140Mgdl(): ActualResult

    // Check Before Meal and After Meal
    fun byCountOfBeforeAndAfterMealBgPairs(): ActualResult

    fun byCountOfBgPairsDeltaBelow30Mgdl(): ActualResult

    fun byCountOfBgPairsDeltaAbove60Mgdl(): ActualResult

    fun byCountOfBgPairsDeltaAbove50Mgdl(): ActualResult

    fun byCountOfBgPairsDeltaWithin30To60Mgdl(): ActualResult

    fun byCountOfBgPairsDeltaWithin30To50Mgdl(): ActualResult

    // Check Blood Pressure
    fun byPressureAverage(type: PressureType): ActualResult

    fun byPressureMinimumValue(type: PressureType): ActualResult

    fun byPressureMaximumValue(type: PressureType): ActualResult

    fun byPressureCountWithinTargetRange(type: PressureType): ActualResult

    fun byPressurePercentWithinTargetRange(type: PressureType): ActualResult

    fun byPressureCountAboveTargetRange(type: PressureType): ActualResult

    fun byPressurePercentAboveTargetRange(type: PressureType): ActualResult

    fun byPressureCountBelowTargetRange(type: PressureType): ActualResult

    fun byPressurePercentBelowTargetRange(type: PressureType): ActualResult

    /**
     * Which dataNeededType string maps to which calculation is decided by each implementation.
     */
    fun create(dataNeededType: String): ActualResult
}
