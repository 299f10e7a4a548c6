package com.h2.program.model.calculator.data

import com.h2.diary.data.model.Diary
import com.h2.program.model.data.ActualResult
import format.number.NumberFormatter

/**
 * firstWeight and lastWeight are copied into most results as given. lastWeight(diaryList) instead
 * reads the final diary in list order.
 */
class WeightActualResultCalculator(
    private val diaryList: List<Diary>,
    private val firstWeight: Float,
    private val lastWeight: Float,
    private val weightGoal: Float,
) : DiaryActualResultCalculator(diaryList) {
    // Maximum Weight
    override fun byMaximumValue(): ActualResult {
        // Default max value
        var max = 0f
        if (diaryList.isNotEmpty()) {
            // Without the check, maxOf would throw NoSuchElementException on an empty list. An
            // empty list gives 0 instead.
            max = diaryList.maxOf { it.weight }
        }
        return ActualResult(
            value = max,
            firstValue = firstWeight,
            lastValue = lastWeight,
            targetValue = weightGoal
        )
    }

    // Minimum Weight
    override fun byMinimumValue(): ActualResult {
        // Default min value
        var min = 0f
        if (diaryList.isNotEmpty()) {
            // Without the check, minOf would throw NoSuchElementException on an empty list. An
            // empty list gives 0 instead.
            min = diaryList.minOf { it.weight }
        }
        return ActualResult(
            value = min,
            firstValue = firstWeight,
            lastValue = lastWeight,
            targetValue = weightGoal
        )
    }

    // Average Weight
    override fun byAverage(): ActualResult {
        // Default sum value
        var average = 0.0

        // Return 0 if diaryList is empty to avoid zero division error
        if (diaryList.isNotEmpty()) {
            // Summed as Double. For example, 80.2, 80.5 and 79.9 give 240.6 / 3 = 80.2.
            average = diaryList.sumOf { it.weight.toDouble() } / diaryList.size
        }
        return ActualResult(
            // Weight data is displayed with 1 decimal
            value = NumberFormatter.roundHalfUp(average, 1).toFloat(),
            firstValue = firstWeight,
            lastValue = lastWeight,
            targetValue = weightGoal
        )
    }

    /**
     * Takes the last diary in list order, not by date. An empty list gives 0.
     */
    private fun lastWeight(diaryList: List<Diary>): Float =
        diaryList.lastOrNull()?.weight ?: 0f

    // Last Weight
    override fun byLastWeight(): ActualResult {
        // Current weight data is default value if diaryList is empty
        val currentWeight = if (diaryList.isNotEmpty()) {
            lastWeight(diaryList)
        } else {
            0f
        }
        return ActualResult(
            value = currentWeight,
            firstValue = firstWeight,
            targetValue = weightGoal
        )
    }

    // Median Weight
    override fun byMedian(): ActualResult {
        var sortedMedian = 0f
        if (diaryList.isNotEmpty()) {
            // Unlike the exercise median, this value is not rounded.
            sortedMedian = diaryList.map { it.weight }.sortedMedian()
        }
        return ActualResult(
            value = sortedMedian,
            firstValue = firstWeight,
            lastValue = lastWeight,
            targetValue = weightGoal
        )
    }

    // Starting Weight minus Current Weight
    override fun byFirstWeightMinusLastWeight(): ActualResult {

        // Return default if diaryList is empty
        if (diaryList.isEmpty()) {
            return defaultResult
        }

        // A positive result means weight fell from firstWeight. For example, 85 - 82.5 = 2.5.
        val result = firstWeight - lastWeight(diaryList)

        return ActualResult(
            value = result
        )
    }

    // Target Weight minus Current Weight
    override fun byTargetWeightMinusLastWeight(): ActualResult {

        // Return default if diaryList is empty
        if (diaryList.isEmpty()) {
            return defaultResult
        }

        // A negative result means the latest weight is above the goal. For example, 70 - 72.4
        // gives about -2.4.
        val result = weightGoal - lastWeight(diaryList)

        return ActualResult(
            value = result
        )
    }
}
