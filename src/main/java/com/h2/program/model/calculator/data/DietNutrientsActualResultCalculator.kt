package com.h2.program.model.calculator.data

import com.h2.diary.data.model.Diary
import com.h2.program.model.data.ActualResult
import format.number.NumberFormatter
import nutrition.NutritionCalculator

/**
 * ActualResult Calculator
 */
class DietNutrientsActualResultCalculator(
    private val diaryList: List<Diary>,
    private val foodCalculateUtils: NutritionCalculator,
) : DiaryActualResultCalculator(diaryList) {

    /**
     * The empty-list check sits here because the bySumOf methods below have no check of their own.
     */
    override fun create(dataNeededType: String): ActualResult {

        // Return default if list of diaries empty
        if (diaryList.isEmpty()) {
            return defaultResult
        }

        return super.create(dataNeededType)
    }

    // Average Daily Protein Intake
    override fun byAverageOfDailyProtein(): ActualResult {

        // Default average value
        var average = 0f

        // Check for dividing by zero
        val countOfDay = byCountOfDays().value
        if (countOfDay > 0) {
            // Averages keep one decimal. For example, 250 over 3 days is 83.33…, which rounds half
            // up to 83.3.
            average = bySumOfProtein().value / countOfDay
        }

        return ActualResult(
            // Nutrients are displayed with 1 decimal
            value = NumberFormatter.roundFloatHalfUp(average, 1)
        )
    }

    // Average Daily Fat Intake
    override fun byAverageOfDailyFat(): ActualResult {
        // Default average value
        var average = 0f

        // Check for dividing by zero
        val countOfDay = byCountOfDays().value
        if (countOfDay > 0) {
            average = bySumOfFat().value / countOfDay
        }

        return ActualResult(
            // Nutrients are displayed with 1 decimal
            value = NumberFormatter.roundFloatHalfUp(average, 1)
        )
    }

    // Average Daily Carbs Intake
    override fun byAverageOfDailyCarbs(): ActualResult {
        // Default average value
        var average = 0f

        // Check for dividing by zero
        val countOfDay = byCountOfDays().value
        if (countOfDay > 0) {
            average = bySumOfCarbs().value / countOfDay
        }

        return ActualResult(
            // Nutrients are displayed with 1 decimal
            value = NumberFormatter.roundFloatHalfUp(average, 1)
        )
    }

    // Total Protein Intake
    override fun bySumOfProtein(): ActualResult {
        // Recomputes nutrition for the whole list on each call, so each average runs this once
        // through its sum.
        val totalProtein = foodCalculateUtils.diaryNutritionInfo(diaryList).totalProteins

        return ActualResult(totalProtein)
    }

    // Total Fat Intake
    override fun bySumOfFat(): ActualResult {
        val totalFat = foodCalculateUtils.diaryNutritionInfo(diaryList).totalFat

        return ActualResult(totalFat)
    }

    // Total Carbs Intake
    override fun bySumOfCarbs(): ActualResult {
        val totalCarbs = foodCalculateUtils.diaryNutritionInfo(diaryList).totalCarbohydrate

        return ActualResult(totalCarbs)
    }
}
