/*
 * Describes each nutrient the distribution chart can plot as a singleton carrying its display
 * resources, chart-type key and Firebase nutrient name, plus rules for pulling a rounded daily
 * total from FoodNutritionDiaryInfo and a target from a diet target. The companion picks which
 * five options apply, depending on whether salt equivalent is supported, and turns them into
 * spinner filters. It also maps a chart-type string back to its option. Sodium and Salt are
 * alternatives for the same slot, so a returned list never holds both.
 */
package com.h2.dashboard.model.diet

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.settings2.TargetRange
import com.h2.dashboard.model.annotation.DietChartType
import com.h2.food.model.data.FoodNutritionDiaryInfo
import com.evvezo.android.h2syncapp.R
import app.filter.Filter
import app.math.DoubleToIntRounder
import nutrition.NutrientConverter

/**
 * A nutrient that can be shown in the nutrient distribution chart.
 */
sealed class NutrientDistributionOption(
    @StringRes
    val titleResId: Int,
    @DietChartType.Type
    val chartType: String,
    val emptyData: List<Int>,
    @param:ColorRes
    val colorResId: Int,
    @param:ColorRes
    val emptyColorResId: Int,
    @param:StringRes
    val goalResId: Int,
    @param:StringRes
    val unitResId: Int,
    val decimalPlaces: Int = 1,
    val firebaseNutrientValue: String,
) {

    /**
     * Sample bars use the grey emptyColorResId, so placeholder data is not mistaken for the user's
     * own totals.
     */
    @ColorRes
    fun getBarColor(isSample: Boolean): Int {
        return if (isSample) emptyColorResId else colorResId
    }

    /**
     * Extracts the value for the specific option from the given nutrition info.
     */
    abstract fun extractValue(info: FoodNutritionDiaryInfo): Int

    /**
     * Extracts the target value for the specific option from the given diet target.
     */
    abstract fun extractTarget(targetRange: TargetRange.DietTarget): Float

    /**
     * Both lists have five entries in the same order, and differ only in the last slot, Sodium or
     * Salt.
     */
    companion object {
        private val defaultOptions = listOf(Carbs, Fiber, Protein, Fat, Sodium)
        private val saltSupportedOptions = listOf(Carbs, Fiber, Protein, Fat, Salt)

        /**
         * Returns one of the two fixed lists, so callers receive the same list instance each time.
         */
        fun getNutrientDistributionOptions(
            isSaltEquivalentSupported: Boolean
        ): List<NutrientDistributionOption> {
            return if (isSaltEquivalentSupported) saltSupportedOptions else defaultOptions
        }

        /**
         * Each spinner filter pairs an option's title with its chartType, in list order. A chart
         * type chosen from this list can therefore be resolved back through fromChartType.
         */
        fun getChartSpinnerList(
            isSaltEquivalentSupported: Boolean
        ): List<Filter<String>> {
            return getNutrientDistributionOptions(isSaltEquivalentSupported).map {
                Filter(it.titleResId, it.chartType)
            }
        }

        /**
         * Each string here must equal the matching object's chartType, and a new option needs a
         * branch added here too. Any other string, including an empty one, yields null rather than
         * a default option.
         */
        fun fromChartType(@DietChartType.Type chartType: String): NutrientDistributionOption? {
            return when (chartType) {
                "nutrients_distribution_sodium" -> Sodium
                "nutrients_distribution_protein" -> Protein
                "nutrients_distribution_salt" -> Salt
                "nutrients_distribution_carbs" -> Carbs
                "nutrients_distribution_fiber" -> Fiber
                "nutrients_distribution_fat" -> Fat
                else -> null
            }
        }
    }

    /**
     * emptyData holds seven values whose third entry is zero; Carbs, Fat, Sodium and Fiber follow
     * the same layout.
     */
    data object Protein : NutrientDistributionOption(
        titleResId = R.string.food_title_macronutrient_ratios_protein,
        chartType = "nutrients_distribution_protein",
        emptyData = listOf(80, 90, 0, 100, 120, 140, 90),
        colorResId = R.color.diet_diary_protein_circle,
        emptyColorResId = R.color.gray_300,
        goalResId = R.string.diet_graph_protein_goal,
        unitResId = R.string.food_label_nutrition_facts_unit_g,
        firebaseNutrientValue = "protein",
    ) {
        /**
         * The total is stored as a Double and rounded to a whole number of grams for the chart.
         */
        override fun extractValue(info: FoodNutritionDiaryInfo): Int {
            return DoubleToIntRounder.roundToInt(info.totalProteins)
        }

        /**
         * A missing protein target becomes 0f rather than null, so callers always get a number.
         * Carbs and Fat do the same with their own calorie fields.
         */
        override fun extractTarget(targetRange: TargetRange.DietTarget): Float {
            return targetRange.proteinCalories ?: 0f
        }
    }

    data object Carbs : NutrientDistributionOption(
        titleResId = R.string.food_title_macronutrient_ratios_carbs,
        chartType = "nutrients_distribution_carbs",
        emptyData = listOf(200, 250, 0, 220, 200, 160, 140),
        colorResId = R.color.diet_diary_carbs_circle,
        emptyColorResId = R.color.gray_250,
        goalResId = R.string.diet_graph_carbs_goal,
        unitResId = R.string.food_label_nutrition_facts_unit_g,
        firebaseNutrientValue = "carbohydrate",
    ) {
        override fun extractValue(info: FoodNutritionDiaryInfo): Int {
            return DoubleToIntRounder.roundToInt(info.totalCarbohydrate)
        }

        override fun extractTarget(targetRange: TargetRange.DietTarget): Float {
            return targetRange.carbsCalories ?: 0f
        }
    }

    data object Fat : NutrientDistributionOption(
        titleResId = R.string.food_title_macronutrient_ratios_fat,
        chartType = "nutrients_distribution_fat",
        emptyData = listOf(100, 60, 0, 80, 70, 50, 90),
        colorResId = R.color.diet_diary_fat_circle,
        emptyColorResId = R.color.gray_500,
        goalResId = R.string.diet_graph_fat_goal,
        unitResId = R.string.food_label_nutrition_facts_unit_g,
        firebaseNutrientValue = "fat",
    ) {
        override fun extractValue(info: FoodNutritionDiaryInfo): Int {
            return DoubleToIntRounder.roundToInt(info.totalFat)
        }

        override fun extractTarget(targetRange: TargetRange.DietTarget): Float {
            return targetRange.fatCalories ?: 0f
        }
    }

    /**
     * Sodium values are in milligrams, unlike the other options, which use grams.
     */
    data object Sodium : NutrientDistributionOption(
        titleResId = R.string.food_sodium,
        chartType = "nutrients_distribution_sodium",
        emptyData = listOf(1820, 2650, 0, 3100, 2050, 1990, 2430),
        colorResId = R.color.primary_green,
        emptyColorResId = R.color.gray_300,
        goalResId = R.string.diet_graph_sodium_goal,
        unitResId = R.string.food_label_nutrition_facts_unit_mg,
        firebaseNutrientValue = "sodium",
    ) {
        override fun extractValue(info: FoodNutritionDiaryInfo): Int {
            return DoubleToIntRounder.roundToInt(info.totalSodium)
        }

        override fun extractTarget(targetRange: TargetRange.DietTarget): Float {
            // The sodium target is read without a null fallback, unlike the three calorie-based
            // targets.
            return targetRange.sodium
        }
    }

    /**
     * Salt reuses Sodium's colours and its Firebase name "sodium", so the two options share that
     * name. It also shows two decimal places instead of the default one.
     */
    data object Salt : NutrientDistributionOption(
        titleResId = R.string.salt_equivalent_abb,
        chartType = "nutrients_distribution_salt",
        emptyData = listOf(1820, 2650, 0, 3100, 2050, 1990, 2430).map {
            DoubleToIntRounder.roundToInt(NutrientConverter.roundSodiumPrecise(it.toFloat()))
        },
        colorResId = R.color.primary_green,
        emptyColorResId = R.color.gray_300,
        goalResId = R.string.diet_graph_salt_equivalent_goal,
        unitResId = R.string.food_label_nutrition_facts_unit_g,
        decimalPlaces = 2,
        firebaseNutrientValue = "sodium",
    ) {
        override fun extractValue(info: FoodNutritionDiaryInfo): Int {
            // The diary's sodium total is converted by roundSodiumPrecise first, then rounded to a
            // whole number for the chart.
            return DoubleToIntRounder.roundToInt(NutrientConverter.roundSodiumPrecise(info.totalSodium))
        }

        override fun extractTarget(targetRange: TargetRange.DietTarget): Float {
            // The target goes through the same conversion as the value but stays a Float, without
            // the Int rounding used for the value.
            return NutrientConverter.roundSodiumPrecise(targetRange.sodium)
        }
    }

    /**
     * Fiber shares the Carbs colour and sample colour, so the two look the same on the chart.
     */
    data object Fiber : NutrientDistributionOption(
        titleResId = R.string.food_fiber,
        chartType = "nutrients_distribution_fiber",
        emptyData = listOf(23, 14, 0, 9, 18, 26, 16),
        colorResId = R.color.diet_diary_carbs_circle,
        emptyColorResId = R.color.gray_250,
        goalResId = R.string.diet_graph_fiber_goal,
        unitResId = R.string.food_label_nutrition_facts_unit_g,
        firebaseNutrientValue = "fiber",
    ) {
        override fun extractValue(info: FoodNutritionDiaryInfo): Int {
            return DoubleToIntRounder.roundToInt(info.totalFiber)
        }

        override fun extractTarget(targetRange: TargetRange.DietTarget): Float {
            // The fiber target is read directly, with no null fallback.
            return targetRange.fiber
        }
    }
}
