package com.h2.program.model.calculator.data

import app.datetime.startOfDay
import com.h2.dashboard.model.steps.Steps
import com.h2.program.model.data.ActualResult
import format.number.NumberFormatter
import java.util.Date

/**
 * Several Steps entries can share a day, so per-day results group by start of day first.
 */
class StepsActualResultCalculator(
    private val stepsList: List<Steps>,
    private val dailyStepsGoal: Int,
) : BaseActualResultCalculator() {

    // Total Steps
    override fun bySum(): ActualResult {
        // Default Total steps value
        var sum = 0f
        if (stepsList.isNotEmpty()) {
            // targetValue is the daily goal, while value is the total over all entries.
            sum = stepsList.sumOf { it.value }.toFloat()
        }
        return ActualResult(
            value = sum,
            targetValue = dailyStepsGoal.toFloat()
        )
    }

    // Average Daily Steps
    override fun byAverage(): ActualResult {
        // Default average value
        var average = 0.0

        // Return 0 if stepsList is empty
        if (stepsList.isEmpty()) {
            return ActualResult(
                value = 0f,
                targetValue = dailyStepsGoal.toFloat()
            )
        }

        // Check for zero division error
        if (stepsList.isNotEmpty()) {
            // The divisor is the number of distinct dates. For example, 3 days
            // totalling 20000 give 6666.67, which rounds half up to 6667.
            average = bySum().value / byCountOfDays().value.toDouble()
        }

        return ActualResult(
            // displayed with 0 decimals
            value = NumberFormatter.roundHalfUp(average, 0).toFloat(),
            // targetValue will always return dailyStepsGoal value
            targetValue = dailyStepsGoal.toFloat()
        )
    }

    // Count of Days with Daily Steps >= Daily Steps Goal
    override fun byDaysGeDailyStepsGoal(): ActualResult {
        // Return default if stepsList is empty
        if (stepsList.isEmpty()) {
            return defaultResult
        }

        // Group steps by date
        val groupedSteps = groupByDate(stepsList)

        // Calculate the total steps for each date
        val totalStepsPerDate = groupedSteps.mapValues { (_, steps) -> steps.sumOf { it.value } }

        // Filter dates where total steps is greater than or equal to dailyStepsGoal
        val filteredDates =
            totalStepsPerDate.filter { (_, totalSteps) -> totalSteps >= dailyStepsGoal }

        // Count of Days with Daily Steps >= Daily Steps Goal
        val count = filteredDates.size.toFloat()

        return ActualResult(count)
    }

    // Count of Days
    override fun byCountOfDays(): ActualResult {
        // Return default if stepsList is empty
        if (stepsList.isEmpty()) {
            return defaultResult
        }

        // Group steps by date
        val groupedSteps = groupByDate(stepsList)

        // Get the number of unique dates
        val countOfDays = groupedSteps.keys.size.toFloat()

        return ActualResult(countOfDays)
    }

    // Average Daily Steps minus Daily Steps Goal
    override fun byAverageDailyStepsMinusDailyStepsGoal(): ActualResult {

        // Return default if stepsList is empty
        if (stepsList.isEmpty()) {
            return defaultResult
        }

        val averageDailySteps = byAverage().value
        // Uses the rounded average. An average of 6667 with a goal of 8000 gives -1333, and a
        // negative value means below the goal.
        val averageDailyStepsMinusDailyStepsGoal = averageDailySteps - dailyStepsGoal

        return ActualResult(
            value = averageDailyStepsMinusDailyStepsGoal
        )
    }

    /**
     * Keys are start-of-day Dates, so entries at different times of one day share a key. Map order
     * follows each date's first appearance.
     */
    private fun groupByDate(stepsList: List<Steps>): Map<Date, List<Steps>> {
        val groupedStepsListMap = mutableMapOf<Date, MutableList<Steps>>()
        stepsList.forEach { steps ->

            // Remove time component from date
            val date = steps.date.startOfDay()

            // Check if this date already exists in the map
            val diaryListOfDate = groupedStepsListMap.getOrPut(date) {
                mutableListOf()
            }
            // Add current step to diaryListOfDate
            diaryListOfDate.add(steps)
        }
        return groupedStepsListMap
    }
}
