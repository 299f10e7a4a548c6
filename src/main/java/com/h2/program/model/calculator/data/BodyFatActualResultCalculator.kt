/*
 * Produces body-fat ActualResult values from diary entries, together with first, last and goal
 * body-fat figures passed in by the caller. The average, maximum, median and minimum methods
 * attach those figures as firstValue, lastValue and targetValue, and they fall back to a value of
 * 0 on an empty list. The two difference methods return defaultResult when the list is empty. The
 * extension lastBodyFat reads the list's first entry.
 */
package com.h2.program.model.calculator.data

import com.h2.diary.data.model.Diary
import com.h2.program.model.data.ActualResult
import format.number.NumberFormatter

class BodyFatActualResultCalculator(
    private val diaryList: List<Diary>,
    private val firstBodyFat: Float,
    private val lastBodyFat: Float,
    private val bodyFatGoal: Float,
) : DiaryActualResultCalculator(diaryList) {

    private fun List<Diary>.lastBodyFat(): Float {
        return firstOrNull()?.bodyFat ?: 0f
    }

    /**
     * Sums as a Double and rounds half up to one digit through NumberFormatter; entries of 20.0
     * and 21.25 average 20.625 before rounding.
     */
    override fun byAverage(): ActualResult {
        val averageValue = diaryList.takeIf { it.isNotEmpty() }
            ?.fold(0.0) { acc, diary -> diary.bodyFat + acc }
            ?.let { totalBodyFat -> totalBodyFat / diaryList.size }
            ?: 0.0

        return ActualResult(
            value = NumberFormatter.roundHalfUp(averageValue, 1).toFloat(),
            firstValue = firstBodyFat,
            lastValue = lastBodyFat,
            targetValue = bodyFatGoal
        )
    }

    /**
     * Subtracts the first entry's bodyFat from the firstBodyFat passed in; with 25 and 23 the
     * value is 2.
     */
    override fun byFirstBodyFatMinusLastBodyFat(): ActualResult {
        return if (diaryList.isEmpty()) {
            defaultResult
        } else ActualResult(
            value = firstBodyFat - diaryList.lastBodyFat()
        )
    }

    /**
     * Sets firstValue and targetValue but does not pass lastValue.
     */
    override fun byLastBodyFat(): ActualResult {
        val value = if (diaryList.isNotEmpty()) {
            diaryList.lastBodyFat()
        } else {
            0f
        }

        return ActualResult(
            value = value,
            firstValue = firstBodyFat,
            targetValue = bodyFatGoal
        )
    }

    override fun byMaximumValue(): ActualResult {
        val value = diaryList.takeIf { it.isNotEmpty() }
            ?.maxOfOrNull { diary -> diary.bodyFat }
            ?: 0f

        return ActualResult(
            value = value,
            firstValue = firstBodyFat,
            lastValue = lastBodyFat,
            targetValue = bodyFatGoal
        )
    }

    override fun byMedian(): ActualResult {
        val value = diaryList.takeIf { it.isNotEmpty() }
            ?.map { diary -> diary.bodyFat }
            ?.sortedMedian()
            ?: 0f

        return ActualResult(
            value = value,
            firstValue = firstBodyFat,
            lastValue = lastBodyFat,
            targetValue = bodyFatGoal
        )
    }

    override fun byMinimumValue(): ActualResult {
        val value = diaryList.takeIf { it.isNotEmpty() }
            ?.minOfOrNull { diary -> diary.bodyFat }
            ?: 0f

        return ActualResult(
            value = value,
            firstValue = firstBodyFat,
            lastValue = lastBodyFat,
            targetValue = bodyFatGoal
        )
    }

    /**
     * Subtracts the first entry's bodyFat from the goal, so a goal of 20 against an entry of 23
     * gives -3.
     */
    override fun byTargetBodyFatMinusLastBodyFat(): ActualResult {
        return if (diaryList.isEmpty()) {
            defaultResult
        } else ActualResult(
            value = bodyFatGoal - diaryList.lastBodyFat()
        )
    }

}
