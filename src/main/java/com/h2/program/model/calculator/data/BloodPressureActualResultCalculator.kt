/*
 * Turns diary blood-pressure readings into ActualResult values for the diastolic or systolic
 * reading chosen by PressureType, checked against the lower and upper bounds of a PressureTarget.
 * Averages, extremes and counts scan the list directly. Each percent method reuses the matching
 * count method and divides by the list size through toPercentage. Every method returns
 * defaultResult when the list is empty.
 */
package com.h2.program.model.calculator.data

import com.h2.diary.data.model.Diary
import com.h2.program.model.data.ActualResult
import com.h2.program.model.enum_.PressureType
import format.number.NumberFormatter
import app.math.DoubleToIntRounder
import app.settings2.TargetRange

class BloodPressureActualResultCalculator(
    private val diaryList: List<Diary>,
    private val targetRange: TargetRange.PressureTarget
) : DiaryActualResultCalculator(diaryList) {

    /**
     * Divides value by total, scales by 100 and rounds to digit places; a zero or negative total
     * gives 0 instead of dividing. For 3 of 8 readings, 3 / 8 * 100 = 37.5.
     */
    private fun toPercentage(value: Float, total: Int, digit: Int = 1): Float {
        return if (total > 0) {
            NumberFormatter.roundFloatHalfUp(value / total * 100, digit)
        } else {
            0f
        }
    }

    /**
     * Sums the chosen reading as a Double, divides by the entry count and passes the mean to
     * DoubleToIntRounder before storing it as a Float; for readings of 120 and 131 the mean handed
     * over is 125.5.
     */
    override fun byPressureAverage(type: PressureType): ActualResult {
        return diaryList.takeIf { it.isNotEmpty() }
            ?.fold(0.0) { acc, diary ->
                when (type) {
                    PressureType.DIASTOLIC -> diary.diastolic
                    PressureType.SYSTOLIC -> diary.systolic
                }.let { acc + it }
            }
            ?.let { sum ->
                sum / diaryList.size
            }
            ?.let { average ->
                DoubleToIntRounder.round(average)
            }
            ?.let { value ->
                ActualResult(value = value.toFloat())
            } ?: defaultResult
    }

    /**
     * Counts only readings strictly greater than the upper bound, so a reading equal to systolicTo
     * or diastolicTo is not counted here.
     */
    override fun byPressureCountAboveTargetRange(type: PressureType): ActualResult {
        return diaryList.takeIf { it.isNotEmpty() }
            ?.count { diary ->
                when (type) {
                    PressureType.DIASTOLIC -> diary.diastolic > targetRange.diastolicTo
                    PressureType.SYSTOLIC -> diary.systolic > targetRange.systolicTo
                }
            }?.let { countOfAbovePressure ->
                ActualResult(value = countOfAbovePressure.toFloat())
            } ?: defaultResult
    }

    /**
     * Counts only readings strictly below the lower bound; a reading equal to that bound falls
     * into the within count instead.
     */
    override fun byPressureCountBelowTargetRange(type: PressureType): ActualResult {
        return diaryList.takeIf { it.isNotEmpty() }
            ?.count { diary ->
                when (type) {
                    PressureType.DIASTOLIC -> diary.diastolic < targetRange.diastolicFrom
                    PressureType.SYSTOLIC -> diary.systolic < targetRange.systolicFrom
                }
            }?.let { countOfBelowPressure ->
                ActualResult(value = countOfBelowPressure.toFloat())
            } ?: defaultResult
    }

    /**
     * Both bounds are inclusive. With systolicFrom 90 and systolicTo 130, the readings 85, 90, 130
     * and 131 count as 1 below, 2 within and 1 above. The three counts add up to the list size as
     * long as From is not above To.
     */
    override fun byPressureCountWithinTargetRange(type: PressureType): ActualResult {
        return diaryList.takeIf { it.isNotEmpty() }
            ?.count { diary ->
                when (type) {
                    PressureType.DIASTOLIC -> targetRange.diastolicFrom <= diary.diastolic && diary.diastolic <= targetRange.diastolicTo
                    PressureType.SYSTOLIC -> targetRange.systolicFrom <= diary.systolic && diary.systolic <= targetRange.systolicTo
                }
            }?.let { countOfWithinPressure ->
                ActualResult(value = countOfWithinPressure.toFloat())
            } ?: defaultResult
    }

    /**
     * The chosen reading itself becomes the value, without rounding.
     */
    override fun byPressureMaximumValue(type: PressureType): ActualResult {
        return diaryList.takeIf { it.isNotEmpty() }
            ?.maxOfOrNull { diary -> if (type == PressureType.DIASTOLIC) diary.diastolic else diary.systolic }
            ?.let { maximum ->
                ActualResult(value = maximum)
            } ?: defaultResult
    }

    override fun byPressureMinimumValue(type: PressureType): ActualResult {
        return diaryList.takeIf { it.isNotEmpty() }
            ?.minOfOrNull { diary -> if (type == PressureType.DIASTOLIC) diary.diastolic else diary.systolic }
            ?.let { minimum ->
                ActualResult(value = minimum)
            } ?: defaultResult
    }

    /**
     * Reuses the above-range count, so the percentage follows the same strict boundary as the
     * count.
     */
    override fun byPressurePercentAboveTargetRange(type: PressureType): ActualResult {
        return diaryList.takeIf { it.isNotEmpty() }
            ?.let { list ->
                val total = byPressureCountAboveTargetRange(type).value
                ActualResult(value = toPercentage(total, list.size))
            } ?: defaultResult
    }

    override fun byPressurePercentBelowTargetRange(type: PressureType): ActualResult {
        return diaryList.takeIf { it.isNotEmpty() }
            ?.let { list ->
                val total = byPressureCountBelowTargetRange(type).value
                ActualResult(value = toPercentage(total, list.size))
            } ?: defaultResult
    }

    override fun byPressurePercentWithinTargetRange(type: PressureType): ActualResult {
        return diaryList.takeIf { it.isNotEmpty() }
            ?.let { list ->
                val total = byPressureCountWithinTargetRange(type).value
                ActualResult(value = toPercentage(total, list.size))
            } ?: defaultResult
    }

}
