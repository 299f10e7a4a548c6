/*
 * Computes program result metrics from a list of diary glucose readings: average, maximum,
 * minimum, median, counts and percentages of readings in each range state, and counts of
 * before/after meal pairs grouped by the size of the glucose change. Every metric runs inside
 * executeWithDataCheck from the base class. Range states come from StateCalculator, which judges
 * each reading with its own type, time and the user's unit. Meal pairs come from
 * MealPeriodUtils.pairByBloodGlucose, and only complete pairs are kept. Delta thresholds use the
 * second set of constants when glucoseUnit is 1, and the first set otherwise, including when
 * userSettings is null.
 */
package com.h2.program.model.calculator.data

import androidx.compose.runtime.internal.StabilityInferred
import app.chart.StateCalculator
import com.h2.dashboard.model.StateValue
import com.h2.diary.data.model.Diary
import com.h2.program.model.data.ActualResult
import format.number.NumberFormatter.roundFloatHalfUp
import format.number.NumberFormatter.roundHalfUp
import glucose.GlucoseLevel
import diary.convert.MealPeriodUtils
import app.settings2.UserSettings
import app.units2.toMmolPerLiter

@StabilityInferred(parameters = 0)
class BloodGlucoseActualResultCalculator(
    private val diaryList: List<Diary>,
    private val stateValueUtils: StateCalculator,
    private val userSettings: UserSettings?,
) : DiaryActualResultCalculator(diaryList) {

    companion object {

        /**
         * Thresholds used when glucoseUnit is not 1. They are compared against the raw delta
         * rounded to a whole number.
         */
        private const val DELTA_50_MGDL = 50f
        private const val DELTA_60_MGDL = 60f
        private const val DELTA_30_MGDL = 30f

        /**
         * Counterparts used when glucoseUnit is 1. They are compared against mmolDelta rounded to
         * one decimal place.
         */
        private const val DELTA_2_8_MMOL = 2.8f
        private const val DELTA_3_3_MMOL = 3.3f
        private const val DELTA_1_7_MMOL = 1.7f
    }

    override fun byAverage(): ActualResult {
        return executeWithDataCheck {
            // Sums as Double, then rounds half up to getPlaces() digits. For example, readings
            // 100, 105 and 108 average 104.33, which is reported as 104, or with one decimal place
            // for unit 1.
            val avg = diaryList.sumOf { it.glucose.toDouble() } / diaryList.size
            ActualResult(roundHalfUp(avg, getPlaces()).toFloat())
        }
    }

    override fun byCountAboveTargetRange(): ActualResult {
        return executeWithDataCheck {
            val values = toStateValueList(diaryList)
            // Each reading is judged on its own, so the count is the number of diary entries whose
            // evaluated state is High.
            val count = values.count { it.state == GlucoseLevel.High }
            ActualResult(count.toFloat())
        }
    }

    override fun byCountBelowTargetRange(): ActualResult {
        return executeWithDataCheck {
            val values = toStateValueList(diaryList)
            val count = values.count { it.state == GlucoseLevel.Low }
            ActualResult(count.toFloat())
        }
    }

    override fun byCountOfBeforeAndAfterMealBgPairs(): ActualResult {
        return executeWithDataCheck {
            // Pairs missing either the before or the after reading were already dropped in
            // toGlucosePairs, so they are not counted here.
            val pairs = toGlucosePairs(diaryList)
            ActualResult(pairs.size.toFloat())
        }
    }

    override fun byCountOfBgPairsDeltaAbove50Mgdl(): ActualResult {
        return executeWithDataCheck {
            val pairs = toGlucosePairs(diaryList)
            // Counts pairs whose rounded delta is strictly above the minimum. For example, 100
            // then 151 gives 51 and is counted, while a delta of exactly 50 is not.
            val count = countByDeltaRange(
                pairs,
                min = if (userSettings?.glucoseUnit != 1) DELTA_50_MGDL else DELTA_2_8_MMOL,
            )
            ActualResult(count.toFloat())
        }
    }

    override fun byCountOfBgPairsDeltaAbove60Mgdl(): ActualResult {
        return executeWithDataCheck {
            val pairs = toGlucosePairs(diaryList)
            val count = countByDeltaRange(
                pairs,
                min = if (userSettings?.glucoseUnit != 1) DELTA_60_MGDL else DELTA_3_3_MMOL,
            )
            ActualResult(count.toFloat())
        }
    }

    override fun byCountOfBgPairsDeltaBelow30Mgdl(): ActualResult {
        return executeWithDataCheck {
            val pairs = toGlucosePairs(diaryList)
            // Counts pairs whose delta is strictly below the maximum. The delta is signed, so a
            // fall in glucose after the meal is counted here too.
            val count = countByDeltaRange(
                pairs,
                max = if (userSettings?.glucoseUnit != 1) DELTA_30_MGDL else DELTA_1_7_MMOL,
            )
            ActualResult(count.toFloat())
        }
    }

    override fun byCountOfBgPairsDeltaWithin30To50Mgdl(): ActualResult {
        return executeWithDataCheck {
            val pairs = toGlucosePairs(diaryList)
            // Both bounds are inclusive, so deltas of exactly 30 and 50 fall in this band and not
            // in the strict above-50 or below-30 counts.
            val count = countByDeltaRange(
                pairs,
                min = if (userSettings?.glucoseUnit != 1) DELTA_30_MGDL else DELTA_1_7_MMOL,
                max = if (userSettings?.glucoseUnit != 1) DELTA_50_MGDL else DELTA_2_8_MMOL,
            )
            ActualResult(count.toFloat())
        }
    }

    override fun byCountOfBgPairsDeltaWithin30To60Mgdl(): ActualResult {
        return executeWithDataCheck {
            val pairs = toGlucosePairs(diaryList)
            val count = countByDeltaRange(
                pairs,
                min = if (userSettings?.glucoseUnit != 1) DELTA_30_MGDL else DELTA_1_7_MMOL,
                max = if (userSettings?.glucoseUnit != 1) DELTA_60_MGDL else DELTA_3_3_MMOL,
            )
            ActualResult(count.toFloat())
        }
    }

    override fun byCountWithinTargetRange(): ActualResult {
        return executeWithDataCheck {
            val values = toStateValueList(diaryList)
            val count = values.count { it.state == GlucoseLevel.Normal }
            ActualResult(count.toFloat())
        }
    }

    override fun byMaximumValue(): ActualResult {
        return executeWithDataCheck {
            // maxOfOrNull gives null only for an empty list, and that case reports 0.
            val max = diaryList.maxOfOrNull { it.glucose }
            ActualResult(max ?: 0f)
        }
    }

    override fun byMedian(): ActualResult {
        return executeWithDataCheck {
            val values = diaryList.map { it.glucose }
            val median = values.sortedMedian()
            ActualResult(median)
        }
    }

    override fun byMinimumValue(): ActualResult {
        return executeWithDataCheck {
            val min = diaryList.minOfOrNull { it.glucose }
            ActualResult(min ?: 0f)
        }
    }

    override fun byPercentAboveTargetRange(): ActualResult {
        return executeWithDataCheck {
            val values = toStateValueList(diaryList)
            val count = values.count { it.state == GlucoseLevel.High }
            // The percentage is taken over the number of evaluated readings. For example, 3 High
            // readings out of 8 give 37.5.
            ActualResult(value = count.toPercentage(values.size))
        }
    }

    override fun byPercentBelowTargetRange(): ActualResult {
        return executeWithDataCheck {
            val values = toStateValueList(diaryList)
            val count = values.count { it.state == GlucoseLevel.Low }
            ActualResult(value = count.toPercentage(values.size))
        }
    }

    override fun byPercentWithinTargetRange(): ActualResult {
        return executeWithDataCheck {
            val values = toStateValueList(diaryList)
            val count = values.count { it.state == GlucoseLevel.Normal }
            ActualResult(value = count.toPercentage(values.size))
        }
    }

    private fun countByDeltaRange(
        pairs: List<GlucosePair>,
        min: Float? = null,
        max: Float? = null,
    ): Int {
        // Rounding happens before the comparison. In the first branch, a raw delta of 49.6 becomes
        // 50 and so is not counted as above 50.
        return pairs.count { pair ->
            val delta = if (userSettings?.glucoseUnit != 1) {
                roundFloatHalfUp(pair.delta, 0)
            } else {
                roundFloatHalfUp(pair.mmolDelta, 1)
            }
            when {
                // When both bounds are given, the range is inclusive. A single bound is a strict
                // comparison, and giving no bound counts nothing.
                min != null && max != null -> delta in min..max
                min != null -> delta > min
                max != null -> delta < max
                else -> false
            }
        }
    }

    // Glucose unit 1 is mmol/L, shown with one decimal place
    private fun getPlaces(): Int =
        if (userSettings?.glucoseUnit != 1) 0 else 1

    private fun toGlucosePairs(diaries: List<Diary>): List<GlucosePair> {
        // Each pairing is a before/after couple whose sides may be null. Incomplete pairings are
        // mapped to null and removed by filterNotNull below.
        val pairs = MealPeriodUtils.pairByBloodGlucose(diaries).map { pairing ->
            val before = pairing.first
            val after = pairing.second

            if (before != null && after != null) {
                GlucosePair(before, after)
            } else {
                null
            }
        }

        return pairs.filterNotNull()
    }

    private data class GlucosePair(
        val before: Diary,
        val after: Diary,
    ) {
        /**
         * Signed difference of after minus before, in the stored glucose values. A positive value
         * means glucose rose.
         */
        val delta: Float
            get() = after.glucose - before.glucose

        /**
         * Each reading is converted with toMmolPerLiter(unit = 1) before subtracting, so the
         * difference is on the same scale as the constants used when glucoseUnit is 1.
         */
        val mmolDelta: Float
            get() = after.glucose.toMmolPerLiter(unit = 1) - before.glucose.toMmolPerLiter(unit = 1)
    }

    private fun Int.toPercentage(total: Int, decimalPlaces: Int = 1): Float {
        // A total of zero or less returns 0 instead of dividing by zero.
        if (total <= 0) return 0.0f

        // For example, 1 out of 3 gives 33.333…, which rounds half up to 33.3 with the default one
        // decimal place.
        return roundFloatHalfUp(this.toFloat() / total.toFloat() * 100, decimalPlaces)
    }

    private fun toStateValueList(diaries: List<Diary>): List<StateValue> {
        return diaries.map {
            // When userSettings is null, the unit falls back to 0. This matches the non-1 branch
            // used for thresholds and rounding elsewhere in the class.
            stateValueUtils.evaluateWithType(
                value = it.glucose,
                type = it.state,
                unit = userSettings?.glucoseUnit ?: 0,
                recordedAt = it.recordedAt
            )
        }
    }
}
