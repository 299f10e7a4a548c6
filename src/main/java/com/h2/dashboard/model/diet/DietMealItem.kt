/*
 * Holds one diary period's foods, nutrition info, photos and optional glucose readings as an entry
 * of the daily diet list, and picks string and drawable resources for its glucose part. The nested
 * Glucose class checks which of its before and after readings are present, and whether the period
 * counts as exercise, to choose a title, the before and after labels, and a trend icon with its
 * background.
 */
package com.h2.dashboard.model.diet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.chart.StateCalculator
import com.h2.dashboard.model.StateValue
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.FoodNutritionDiaryInfo
import com.evvezo.android.h2syncapp.R
import glucose.GlucoseLevel
import app.units2.toMgPerDl

/**
 * isShowAllPhotos is the only var, so callers can toggle photo expansion on the same instance
 * while every other field stays fixed once built.
 */
data class DietMealItem(

    @DiaryPeriodType.Type
    val periodType: String,

    val glucose: Glucose? = null,

    val foodList: List<BaseFood>,

    val foodNutritionDiaryInfo: FoodNutritionDiaryInfo?,

    val isSaltEquivalentSupported: Boolean,

    val photoList: List<DietPhoto>,

    val isShouldShowLoadMore: Boolean = true,

    var isShowAllPhotos: Boolean = false

) : DietDailyItem() {

    /**
     * glucoseUnit is kept with the readings because their values are in that unit and are
     * converted to mg/dL before being compared.
     */
    data class Glucose(
        val glucoseUnit: Int,
        val stateGlucoseBefore: StateValue? = null,
        val stateGlucoseAfter: StateValue? = null,
        val stateGlucoseSingle: StateValue? = null,
    ) {

        /**
         * Branches are tried in order, so having both readings wins over the exercise titles.
         * stateGlucoseSingle is not read here, so a period holding only a single reading gets the
         * plain blood glucose title.
         */
        @StringRes
        fun getTrendTitleResId(@DiaryPeriodType.Type periodType: String) = when {
            stateGlucoseBefore != null && stateGlucoseAfter != null -> R.string.diet_bg_differ
            stateGlucoseBefore != null && DiaryPeriodType.isExercise(periodType)-> R.string.diet_bg_before_exercise
            stateGlucoseAfter != null && DiaryPeriodType.isExercise(periodType)-> R.string.diet_bg_after_exercise
            stateGlucoseBefore != null -> R.string.diet_bg_before_meal
            stateGlucoseAfter != null -> R.string.diet_bg_after_meal
            else -> R.string.blood_glucose
        }

        /**
         * Only exercise periods get exercise wording; every other period type falls back to the
         * meal wording.
         */
        @StringRes
        fun getGlucoseTrendBeforeResId(@DiaryPeriodType.Type periodType: String) =
            if (DiaryPeriodType.isExercise(periodType)) {
                R.string.diary_period_before_exercise
            } else {
                R.string.before_meal
            }

        @StringRes
        fun getGlucoseTrendAfterResId(@DiaryPeriodType.Type periodType: String) =
            if (DiaryPeriodType.isExercise(periodType)) {
                R.string.diary_period_after_exercise
            } else {
                R.string.after_meal
            }

        fun getGlucoseTrendRes(): GlucoseTrendRes {
            // With only one reading, show that reading's level; with both, show the change between them.
            if (stateGlucoseBefore == null || stateGlucoseAfter == null) {
                // The elvis takes whichever reading exists, preferring before; with neither, the
                // state is null and lands in the neutral branch.
                return when ((stateGlucoseBefore ?: stateGlucoseAfter)?.state) {
                    GlucoseLevel.Low -> GlucoseTrendRes(
                        glucoseTrendResId = R.drawable.icon_diary_glucose_white,
                        glucoseBgResId = R.drawable.bg_purple_rectangle_with_corners
                    )

                    GlucoseLevel.High -> GlucoseTrendRes(
                        glucoseTrendResId = R.drawable.icon_diary_glucose_white,
                        glucoseBgResId = R.drawable.bg_orange_rectangle_with_corners
                    )

                    // None and a missing reading share the colorful icon on gray used for Normal.
                    GlucoseLevel.Normal, GlucoseLevel.None, null -> GlucoseTrendRes(
                        glucoseTrendResId = R.drawable.icon_diary_glucose_colorful,
                        glucoseBgResId = R.drawable.bg_gray200_rectangle_with_corners
                    )
                }
            } else {
                // Both values are converted to mg/dL while the original unit is still passed in,
                // and only the resulting state is kept. The smart casts hold because the if above
                // has already ruled out null.
                val glucoseTrend = StateCalculator().evaluateChange(
                    beforeValue = stateGlucoseBefore.value.toMgPerDl(glucoseUnit),
                    afterValue = stateGlucoseAfter.value.toMgPerDl(glucoseUnit),
                    unit = glucoseUnit
                ).state
                // Low maps to the trend_down icon on purple and High to the trend_high icon on
                // orange.
                return when (glucoseTrend) {
                    GlucoseLevel.Normal, GlucoseLevel.None -> GlucoseTrendRes(
                        glucoseTrendResId = R.drawable.ic_diet_glucose_trend_normal,
                        glucoseBgResId = R.drawable.bg_gray200_rectangle_with_corners
                    )

                    GlucoseLevel.High -> GlucoseTrendRes(
                        glucoseTrendResId = R.drawable.ic_diet_glucose_trend_high,
                        glucoseBgResId = R.drawable.bg_diet_orange_rectangle_with_corners
                    )

                    GlucoseLevel.Low -> GlucoseTrendRes(
                        glucoseTrendResId = R.drawable.ic_diet_glucose_trend_down,
                        glucoseBgResId = R.drawable.bg_diet_purple_rectangle_with_corners
                    )
                }
            }
        }

        /**
         * Pairs the trend icon drawable with its background drawable.
         */
        data class GlucoseTrendRes(
            @DrawableRes val glucoseTrendResId: Int,
            @DrawableRes val glucoseBgResId: Int
        )
    }
}
