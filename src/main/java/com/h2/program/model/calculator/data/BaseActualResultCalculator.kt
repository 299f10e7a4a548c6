/*
 * Turns a string key into an ActualResult by sending it to one of many by* methods, and every by*
 * method here returns the shared defaultResult. Subclasses override only the by* methods they can
 * compute and inherit the fallback for the rest. create is the single entry point that maps each
 * key to its method, passing PressureType.SYSTOLIC or DIASTOLIC for the blood pressure keys. A key
 * that matches no branch also yields defaultResult, so callers get a result object rather than an
 * exception. sortedMedian gives subclasses a shared way to compute a median from a list of floats.
 */
package com.h2.program.model.calculator.data

import androidx.annotation.CallSuper
import com.h2.program.model.calculator.ActualResultCalculator
import com.h2.program.model.data.ActualResult
import com.h2.program.model.enum_.PressureType

/**
 * Every interface method shown here has a body, so a subclass only needs to override the by*
 * methods it supports, and any key it does not handle resolves to defaultResult.
 */
abstract class BaseActualResultCalculator : ActualResultCalculator{

    /**
     * Built once per calculator instance by ActualResult's no-argument constructor. The same
     * object is returned by every default by* method and by create's else branch, so all
     * unsupported requests on one calculator share it. It is protected so subclasses can return
     * the same fallback from their own overrides.
     */
    protected val defaultResult = ActualResult()

    /**
     * Ignores all data and returns defaultResult, as every by* method below does until a subclass
     * overrides it.
     */
    override fun byAverage(): ActualResult {
        return defaultResult
    }

    override fun bySum(): ActualResult {
        return defaultResult
    }

    override fun byCountWithinTargetRange(): ActualResult {
        return defaultResult
    }

    override fun byCountOfTimes(): ActualResult {
        return defaultResult
    }

    override fun byCountAboveTargetRange(): ActualResult {
        return defaultResult
    }

    override fun byCountBelowTargetRange(): ActualResult {
        return defaultResult
    }

    override fun byPercentWithinTargetRange(): ActualResult {
        return defaultResult
    }

    /**
     * Fixed-threshold glucose bands have their own methods, separate from the target-range ones,
     * so a subclass can support one kind without the other. create sends the key
     * percent_between_70_180_mgdl here.
     */
    override fun byPercentBetween70To180Mgdl(): ActualResult {
        return defaultResult
    }

    override fun byPercentAboveTargetRange(): ActualResult {
        return defaultResult
    }

    override fun byPercentBelowTargetRange(): ActualResult {
        return defaultResult
    }

    override fun byPercentAbove180Mgdl(): ActualResult {
        return defaultResult
    }

    override fun byPercentAbove250Mgdl(): ActualResult {
        return defaultResult
    }

    override fun byPercentBelow70Mgdl(): ActualResult {
        return defaultResult
    }

    override fun byPercentAbove140Mgdl(): ActualResult {
        return defaultResult
    }

    override fun byPercentBetween70To140Mgdl(): ActualResult {
        return defaultResult
    }

    override fun byPercentBetween181To250Mgdl(): ActualResult {
        return defaultResult
    }

    override fun byCountOfBeforeAndAfterMealBgPairs(): ActualResult {
        return defaultResult
    }

    /**
     * The keys for these delta methods spell the ranges without "To":
     * count_of_bg_pairs_delta_within_30_50_mgdl reaches this method.
     */
    override fun byCountOfBgPairsDeltaWithin30To50Mgdl(): ActualResult {
        return defaultResult
    }

    override fun byCountOfBgPairsDeltaAbove50Mgdl(): ActualResult {
        return defaultResult
    }

    override fun byCountOfBgPairsDeltaWithin30To60Mgdl(): ActualResult {
        return defaultResult
    }

    override fun byCountOfBgPairsDeltaAbove60Mgdl(): ActualResult {
        return defaultResult
    }

    override fun byCountOfBgPairsDeltaBelow30Mgdl(): ActualResult {
        return defaultResult
    }

    override fun byCountOfDays(): ActualResult {
        return defaultResult
    }

    /**
     * The pressure methods take a PressureType so one override serves both readings. create passes
     * SYSTOLIC for systolic_* keys and DIASTOLIC for diastolic_* keys; for example,
     * systolic_average calls byPressureAverage(PressureType.SYSTOLIC).
     */
    override fun byPressureAverage(type: PressureType): ActualResult {
        return defaultResult
    }

    override fun byPressureCountAboveTargetRange(type: PressureType): ActualResult {
        return defaultResult
    }

    override fun byPressureCountBelowTargetRange(type: PressureType): ActualResult {
        return defaultResult
    }

    override fun byPressurePercentAboveTargetRange(type: PressureType): ActualResult {
        return defaultResult
    }

    override fun byPressurePercentBelowTargetRange(type: PressureType): ActualResult {
        return defaultResult
    }

    override fun byPressureCountWithinTargetRange(type: PressureType): ActualResult {
        return defaultResult
    }

    override fun byPressureMaximumValue(type: PressureType): ActualResult {
        return defaultResult
    }

    override fun byPressureMinimumValue(type: PressureType): ActualResult {
        return defaultResult
    }

    override fun byPressurePercentWithinTargetRange(type: PressureType): ActualResult {
        return defaultResult
    }

    /**
     * This is the target of the median key, and an override can build its result with sortedMedian
     * below.
     */
    override fun byMedian(): ActualResult {
        return defaultResult
    }

    override fun byAverageBaselineGlucose(): ActualResult {
        return defaultResult
    }

    override fun byAveragePeakGlucose(): ActualResult {
        return defaultResult
    }

    override fun byDaysGeDailyStepsGoal(): ActualResult {
        return defaultResult
    }

    override fun byAverageDailyStepsMinusDailyStepsGoal(): ActualResult {
        return defaultResult
    }

    override fun byAverageOfDailyCarbs(): ActualResult {
        return defaultResult
    }

    override fun bySumOfCarbs(): ActualResult {
        return defaultResult
    }

    override fun byAverageOfDailyProtein(): ActualResult {
        return defaultResult
    }

    override fun bySumOfProtein(): ActualResult {
        return defaultResult
    }

    override fun byAverageOfDailyFat(): ActualResult {
        return defaultResult
    }

    override fun bySumOfFat(): ActualResult {
        return defaultResult
    }

    override fun byMinimumValue(): ActualResult {
        return defaultResult
    }

    override fun byMaximumValue(): ActualResult {
        return defaultResult
    }

    override fun byLastWeight(): ActualResult {
        return defaultResult
    }

    override fun byLastBodyFat(): ActualResult {
        return defaultResult
    }

    /**
     * No stored weight is read here, so the target_weight_minus_last_weight key gives
     * defaultResult until a subclass overrides this method.
     */
    override fun byTargetWeightMinusLastWeight(): ActualResult {
        return defaultResult
    }

    override fun byTargetBodyFatMinusLastBodyFat(): ActualResult {
        return defaultResult
    }

    override fun byFirstWeightMinusLastWeight(): ActualResult {
        return defaultResult
    }

    override fun byFirstBodyFatMinusLastBodyFat(): ActualResult {
        return defaultResult
    }

    @CallSuper
    override fun create(dataNeededType: String): ActualResult {
        // The value of the when expression is returned directly, and an unknown key calls no by*
        // method at all.
        return when (dataNeededType) {
            "average" -> byAverage()
            "first_body_fat_minus_last_body_fat" -> byFirstBodyFatMinusLastBodyFat()
            "last_body_fat" -> byLastBodyFat()
            "target_body_fat_minus_last_body_fat" -> byTargetBodyFatMinusLastBodyFat()
            "average_of_daily_carbs" -> byAverageOfDailyCarbs()
            "sum_of_carbs" -> bySumOfCarbs()
            "count_above_target_range" -> byCountAboveTargetRange()
            "count_below_target_range" -> byCountBelowTargetRange()
            "count_of_before_and_after_meal_bg_pairs" -> byCountOfBeforeAndAfterMealBgPairs()
            "count_of_bg_pairs_delta_below_30_mgdl" -> byCountOfBgPairsDeltaBelow30Mgdl()
            "count_of_bg_pairs_delta_above_50_mgdl" -> byCountOfBgPairsDeltaAbove50Mgdl()
            "count_of_bg_pairs_delta_above_60_mgdl" -> byCountOfBgPairsDeltaAbove60Mgdl()
            "count_of_bg_pairs_delta_within_30_50_mgdl" -> byCountOfBgPairsDeltaWithin30To50Mgdl()
            "count_of_bg_pairs_delta_within_30_60_mgdl" -> byCountOfBgPairsDeltaWithin30To60Mgdl()
            "count_of_days" -> byCountOfDays()
            "count_of_times" -> byCountOfTimes()
            "count_within_target_range" -> byCountWithinTargetRange()
            "days_ge_daily_steps_goal" -> byDaysGeDailyStepsGoal()
            "diastolic_average" -> byPressureAverage(PressureType.DIASTOLIC)
            "diastolic_count_above_target_range" -> byPressureCountAboveTargetRange(PressureType.DIASTOLIC)
            "diastolic_count_below_target_range" -> byPressureCountBelowTargetRange(PressureType.DIASTOLIC)
            "diastolic_count_within_target_range" -> byPressureCountWithinTargetRange(PressureType.DIASTOLIC)
            "diastolic_maximum" -> byPressureMaximumValue(PressureType.DIASTOLIC)
            "diastolic_minimum" -> byPressureMinimumValue(PressureType.DIASTOLIC)
            "diastolic_percent_above_target_range" -> byPressurePercentAboveTargetRange(PressureType.DIASTOLIC)
            "diastolic_percent_below_target_range" -> byPressurePercentBelowTargetRange(PressureType.DIASTOLIC)
            "diastolic_percent_within_target_range" -> byPressurePercentWithinTargetRange(PressureType.DIASTOLIC)
            "average_of_daily_fat" -> byAverageOfDailyFat()
            "sum_of_fat" -> bySumOfFat()
            "maximum_value" -> byMaximumValue()
            "median" -> byMedian()
            "minimum_value" -> byMinimumValue()
            "average_baseline_glucose" -> byAverageBaselineGlucose()
            "average_peak_glucose" -> byAveragePeakGlucose()
            "percent_above_140_mgdl" -> byPercentAbove140Mgdl()
            "percent_above_180_mgdl" -> byPercentAbove180Mgdl()
            "percent_above_250_mgdl" -> byPercentAbove250Mgdl()
            "percent_above_target_range" -> byPercentAboveTargetRange()
            "percent_below_70_mgdl" -> byPercentBelow70Mgdl()
            "percent_below_target_range" -> byPercentBelowTargetRange()
            "percent_between_181_250_mgdl" -> byPercentBetween181To250Mgdl()
            "percent_between_70_140_mgdl" -> byPercentBetween70To140Mgdl()
            "percent_between_70_180_mgdl" -> byPercentBetween70To180Mgdl()
            "percent_within_target_range" -> byPercentWithinTargetRange()
            "average_of_daily_protein" -> byAverageOfDailyProtein()
            "sum_of_protein" -> bySumOfProtein()
            "average_daily_steps_minus_daily_steps_goal" -> byAverageDailyStepsMinusDailyStepsGoal()
            "sum" -> bySum()
            "systolic_average" -> byPressureAverage(PressureType.SYSTOLIC)
            "systolic_count_above_target_range" -> byPressureCountAboveTargetRange(PressureType.SYSTOLIC)
            "systolic_count_below_target_range" -> byPressureCountBelowTargetRange(PressureType.SYSTOLIC)
            "systolic_count_within_target_range" -> byPressureCountWithinTargetRange(PressureType.SYSTOLIC)
            "systolic_maximum" -> byPressureMaximumValue(PressureType.SYSTOLIC)
            "systolic_minimum" -> byPressureMinimumValue(PressureType.SYSTOLIC)
            "systolic_percent_above_target_range" -> byPressurePercentAboveTargetRange(PressureType.SYSTOLIC)
            "systolic_percent_below_target_range" -> byPressurePercentBelowTargetRange(PressureType.SYSTOLIC)
            "systolic_percent_within_target_range" -> byPressurePercentWithinTargetRange(PressureType.SYSTOLIC)
            "first_weight_minus_last_weight" -> byFirstWeightMinusLastWeight()
            "last_weight" -> byLastWeight()
            "target_weight_minus_last_weight" -> byTargetWeightMinusLastWeight()
            else -> defaultResult
        }
    }

    // Median of the values after sorting; 0 for an empty list.
    protected fun List<Float>.sortedMedian(): Float {
        // The empty check has to come first, because values[size / 2] on an empty list would throw
        // IndexOutOfBoundsException.
        return if (isEmpty()) {
            0.0f
        } else {
            // sorted() returns a new ascending list and leaves the receiver unchanged. Float
            // ordering places NaN after all numbers, so a NaN can end up as the median.
            val values = sorted()
            val size = values.size
            // An odd size picks the middle element: [3, 1, 2] sorts to [1, 2, 3], size 3, index 1,
            // which gives 2. An even size averages the two middle elements: [4, 1, 3, 2] sorts to
            // [1, 2, 3, 4], size 4, indices 2 and 1, which give (3 + 2) / 2 = 2.5. A single value
            // is its own median at index 0.
            if (size % 2 == 1) {
                values[size / 2]
            } else {
                (values[size / 2] + values[size / 2 - 1]) / 2
            }
        }
    }
}
