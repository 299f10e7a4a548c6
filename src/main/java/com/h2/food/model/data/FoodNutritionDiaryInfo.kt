/*
 * Holds diary nutrient totals and turns the carbohydrate, protein and fat grams into whole-number
 * shares of their combined calories. getPercentage builds a NutritionPercentageInfo whose fat
 * share defaults to what carbohydrate and protein leave of 100.
 */
package com.h2.food.model.data

import app.math.DoubleToIntRounder

data class FoodNutritionDiaryInfo(
    val totalCalories: Float = 0f,
    val totalCarbohydrate: Float = 0f,
    val totalProteins: Float = 0f,
    val totalFat: Float = 0f,
    val totalFiber: Float = 0f,
    val totalSodium: Float = 0f,
) {

    /**
     * Only the carbohydrate, protein and fat totals are used; totalCalories, fiber and sodium play
     * no part.
     */
    fun getPercentage(): NutritionPercentageInfo {
        // The negated comparisons also treat NaN as absent, and the early return avoids dividing
        // by a zero macro total.
        if (!(totalCarbohydrate > 0f) && !(totalProteins > 0f) && !(totalFat > 0f)) {
            return NutritionPercentageInfo(carbPercentage = 0, proteinPercentage = 0, fatPercentage = 0)
        }

        // calculate percentage
        // formula
        // 1 g of carbohydrate = 4 calories
        // 1 g of protein = 4 calories
        // 1 g of fat = 9 calories
        val totalCarbCalories = totalCarbohydrate * 4
        val totalProteinCalories = totalProteins * 4
        val totalFatCalories = totalFat * 9
        val totalMacroCalories = totalFatCalories + totalCarbCalories + totalProteinCalories

        // Example with createEmpty: 276, 92 and 72 calories give a total of 440, so the
        // carbohydrate share is 62.7 and the protein share is 20.9 before rounding; if they round
        // to 63 and 21, fat gets 16.
        val carbPercentage = DoubleToIntRounder.roundToInt((totalCarbCalories / totalMacroCalories) * 100).coerceAtMost(100)
        val proteinPercentage = DoubleToIntRounder.roundToInt((totalProteinCalories / totalMacroCalories) * 100).coerceAtMost(100)
        return NutritionPercentageInfo(
            carbPercentage = carbPercentage,
            proteinPercentage = proteinPercentage
        )
    }

    data class NutritionPercentageInfo(
        val carbPercentage: Int,
        val proteinPercentage: Int,
        val fatPercentage: Int = 100 - carbPercentage - proteinPercentage
    ) {
        fun isNotEmpty(): Boolean {
            return carbPercentage > 0 || proteinPercentage > 0 || fatPercentage > 0
        }
    }

    companion object {
        /**
         * Builds fixed nonzero totals, while the primary constructor defaults to all zeros;
         * getPercentage on this instance gives the example above.
         */
        fun createEmpty(): FoodNutritionDiaryInfo {
            return FoodNutritionDiaryInfo(
                totalCalories = 455f,
                totalCarbohydrate = 69f,
                totalProteins = 23f,
                totalFat = 8f,
                totalFiber = 10f,
                totalSodium = 650f
            )
        }
    }
}
