/*
 * Models the data behind a diet chart as a sealed hierarchy, so a consumer can branch exhaustively
 * between one per-date value series and per-date macronutrient percentages.
 */
package com.h2.dashboard.model.diet.chart

import androidx.annotation.StringRes
import app.filter.Filter
import com.h2.dashboard.model.annotation.DietChartType
import com.h2.food.model.data.FoodNutritionDiaryInfo
import java.util.Date

/**
 * Diet chart data
 */
sealed class DietChartData(@DietChartType.Type open val chartType: String) {
    /**
     * Carries one integer per date; target defaults to 0f and spinnerList to null when omitted.
     */
    data class SingleData(
        @DietChartType.Type override val chartType: String,
        val dateList: List<Pair<Date, Int>>,
        val target: Float = 0f,
        @StringRes val yUnitResId: Int,
        val spinnerList: List<Filter<String>>? = null
    ) : DietChartData(chartType)

    /**
     * Always reports the fixed chart type nutrients_percentage_indicators, and keeps daily carbs,
     * protein and fat percentages beside each date's breakdown.
     */
    data class MultiNutrient(
        val dataList: List<Pair<Date, FoodNutritionDiaryInfo.NutritionPercentageInfo>>,
        val dailyCarbsPercentage: Int,
        val dailyProteinPercentage: Int,
        val dailyFatPercentage: Int,
        @StringRes val yUnitResId: Int,
    ) : DietChartData("nutrients_percentage_indicators")
}
