package com.h2.program.model.calculator.data

import com.h2.diary.data.model.Diary
import com.h2.program.model.data.ActualResult
import format.number.NumberFormatter
import nutrition.NutritionCalculator

/**
 * ActualResult Calculator
 */
class DietCaloriesActualResultCalculator(
    private val diaryList: List<Diary>,
    private val foodCalculateUtils: NutritionCalculator,
) : DiaryActualResultCalculator(diaryList) {

    // Average Daily Calories Intake
    override fun byAverage(): ActualResult {
        // Default average value
        var average = 0f
        if (diaryList.isEmpty()) {
            return defaultResult
        }

        // Check for dividing by zero
        val countOfDay = byCountOfDays().value
        // Zero days leaves average at 0 instead of dividing. For example, 4200 over 3 days gives
        // 1400.
        if (countOfDay > 0) {
            average = bySum().value / countOfDay
        }

        return ActualResult(
            // Diet Calories are displayed with 0 decimals
            value = NumberFormatter.roundFloatHalfUp(average, 0)
        )
    }

    // Total Daily Calories Intake
    override fun bySum(): ActualResult {

        // Return default if list of diaries empty
        if (diaryList.isEmpty()) {
            return defaultResult
        }

        // Total calories over every diary in the list. byAverage divides this by the day count.
        val totalCal = foodCalculateUtils.diaryNutritionInfo(diaryList).totalCalories

        return ActualResult(totalCal)
    }
}
