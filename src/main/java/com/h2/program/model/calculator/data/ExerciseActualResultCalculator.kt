package com.h2.program.model.calculator.data

import com.h2.diary.data.model.Diary
import com.h2.program.model.data.ActualResult
import format.number.NumberFormatter

class ExerciseActualResultCalculator(
    private val diaryList: List<Diary>,
    private val weeklyExerciseGoal: Int,
) : DiaryActualResultCalculator(diaryList) {

    // Weekly Exercise Duration
    override fun bySum(): ActualResult {
        // Default total
        var sum = 0f
        if (diaryList.isNotEmpty()) {
            // targetValue carries the weekly goal so the total can be compared against it.
            sum = diaryList.sumOf { it.totalExerciseDuration }.toFloat()
        }
        return ActualResult(
            value = sum,
            targetValue = weeklyExerciseGoal.toFloat()
        )
    }

    // Average Daily Exercise Duration
    override fun byAverage(): ActualResult {
        // Default average value
        var average = 0.0
        if (diaryList.isNotEmpty()) {
            val total = diaryList.sumOf { it.totalExerciseDuration }
            // The divisor is the number of distinct days. Converting to Double avoids integer
            // division, so 95 over 2 days gives 47.5, which rounds half up to 48.
            average = total.toDouble() / byCountOfDays().value
        }
        return ActualResult(
            // displayed with 0 decimals
            value = NumberFormatter.roundHalfUp(average, 0).toFloat()
        )
    }

    // Longest Daily Exercise
    override fun byMaximumValue(): ActualResult {

        // Return default if diaryList is empty
        if (diaryList.isEmpty()) {
            return defaultResult
        }

        // The first entry is the starting value, so the result is always a duration present in the
        // list.
        var max = diaryList[0].totalExerciseDuration
        diaryList.forEach { diary ->
            if (max < diary.totalExerciseDuration) {
                max = diary.totalExerciseDuration
            }
        }
        return ActualResult(max.toFloat())
    }

    // Shortest Daily Exercise
    override fun byMinimumValue(): ActualResult {

        // Return default if diaryList is empty
        if (diaryList.isEmpty()) {
            return defaultResult
        }

        // The first entry is the starting value. A zero start could never be replaced by a
        // positive duration.
        var min = diaryList[0].totalExerciseDuration
        diaryList.forEach { diary ->
            if (min > diary.totalExerciseDuration) {
                min = diary.totalExerciseDuration
            }
        }
        return ActualResult(min.toFloat())
    }

    // Median Daily Exercise
    override fun byMedian(): ActualResult {
        // Return default if diaryList is empty
        if (diaryList.isEmpty()) {
            return defaultResult
        }

        // The median is rounded to a whole number, matching the average.
        val sortedMedian = diaryList.map { it.totalExerciseDuration.toFloat() }.sortedMedian()
        return ActualResult(
            // displayed with 0 decimals
            value = NumberFormatter.roundFloatHalfUp(sortedMedian, 0)
        )
    }
}
