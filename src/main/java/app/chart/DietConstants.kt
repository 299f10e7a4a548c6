/*
 * Holds the diet chart's fixed colors, titles and default targets, and computes daily calorie
 * figures from a user's body data. calculateTdee picks a basal formula by gender and the isJapan
 * flag, then scales it by the activity grade from UserActivity. calculateGainTarget and
 * calculateLossTarget add or subtract a weight-based amount from that result. Small helpers map a
 * chart type to a nutrient option and shift a date back by fixed periods.
 */
package app.chart

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.settings2.TargetRange
import com.h2.dashboard.model.annotation.DietChartType
import com.h2.dashboard.model.diet.NutrientDistributionOption
import com.h2.food.model.data.FoodNutritionDiaryInfo
import com.h2.models.user.enums.GenderType
import com.h2.models.user.enums.UserActivity
import com.evvezo.android.h2syncapp.R
import kotlin.math.roundToInt
import java.util.Calendar
import java.util.Date

object DietConstants {
    @ColorRes
    val primaryColorRes: Int = R.color.primary_dark

    @ColorRes
    val carbsColorRes: Int = R.color.diet_diary_carbs_circle

    @ColorRes
    val proteinColorRes: Int = R.color.diet_diary_protein_circle

    @ColorRes
    val fatColorRes: Int = R.color.diet_diary_fat_circle

    @ColorRes
    val labelColorRes: Int = R.color.gray_300

    @ColorRes
    val subLabelColorRes: Int = R.color.gray_250

    @ColorRes
    val trackColorRes: Int = R.color.gray_300

    @DrawableRes
    val emptyColorRes: Int = R.color.gray_500

    @StringRes
    val carbsTitleRes: Int = R.string.food_title_macronutrient_ratios_carbs

    @StringRes
    val proteinTitleRes: Int = R.string.food_title_macronutrient_ratios_protein

    @StringRes
    val fatTitleRes: Int = R.string.food_title_macronutrient_ratios_fat


    /**
     * The three percentages add up to 100.
     */
    val defaultNutritionGoal: TargetRange.DietTarget =
        TargetRange.DietTarget(carbsPercent = 50, proteinPercent = 20, fatPercent = 30)

    /**
     * Holds seven entries, as does percentageRanges, and the third entry of each is zero.
     */
    val calorieTargets = listOf(1800, 1500, 0, 1300, 1500, 2200, 2000)

    val percentageRanges = listOf(
        FoodNutritionDiaryInfo.NutritionPercentageInfo(50, 20),
        FoodNutritionDiaryInfo.NutritionPercentageInfo(80, 10),
        FoodNutritionDiaryInfo.NutritionPercentageInfo(0, 0, 0),
        FoodNutritionDiaryInfo.NutritionPercentageInfo(60, 15),
        FoodNutritionDiaryInfo.NutritionPercentageInfo(50, 30),
        FoodNutritionDiaryInfo.NutritionPercentageInfo(30, 50),
        FoodNutritionDiaryInfo.NutritionPercentageInfo(25, 15)
    )

    fun calculateGainTarget(
        genderType: GenderType,
        weightByKg: Float,
        heightByCm: Float,
        age: Int,
        isJapan: Boolean,
        userActivity: String
    ): Int {
        val tdee = calculateTdee(genderType, weightByKg, heightByCm, age, isJapan, userActivity)
        // Example: 70 kg outside Japan adds 70 × 0.03 × 7700 / 30 = 539 to the TDEE, and with
        // isJapan the 7200 factor gives 504; the Int TDEE widens to Double before rounding.
        val gainTarget = if (isJapan) {
            tdee + ((weightByKg * 0.03) * 7200) / 30
        } else {
            tdee + ((weightByKg * 0.03) * 7700) / 30
        }
        return gainTarget.roundToInt()
    }

    fun calculateLossTarget(
        genderType: GenderType,
        weightByKg: Float,
        heightByCm: Float,
        age: Int,
        isJapan: Boolean,
        userActivity: String
    ): Int {
        val tdee = calculateTdee(genderType, weightByKg, heightByCm, age, isJapan, userActivity)
        // Mirrors calculateGainTarget: for 70 kg the TDEE drops by 539, or by 504 with isJapan.
        val lossTarget = if (isJapan) {
            tdee - ((weightByKg * 0.03) * 7200) / 30
        } else {
            tdee - ((weightByKg * 0.03) * 7700) / 30
        }
        return lossTarget.roundToInt()
    }

    fun calculateTdee(
        genderType: GenderType,
        weightByKg: Float,
        heightByCm: Float,
        age: Int,
        isJapan: Boolean,
        userActivity: String
    ): Int {
        // Users in Japan get a separate basal metabolic rate formula
        val bmr = when {
            // Each branch checks gender and isJapan together, so a Japan user whose gender is
            // neither MALE nor FEMALE falls through to the last, non-Japan branch.
            GenderType.MALE == genderType && isJapan -> (weightByKg * 0.0481
                    + heightByCm * 0.0234
                    - age * 0.0138 - 0.4235) * 1000 / 4.186
            GenderType.FEMALE == genderType && isJapan -> (weightByKg * 0.0481
                    + heightByCm * 0.0234
                    - age * 0.0138 - 0.9708) * 1000 / 4.186
            // Example: a 70 kg, 175 cm, 30-year-old male outside Japan gives 700 + 1093.75 - 150 +
            // 5 = 1648.75 before the activity factor.
            GenderType.MALE == genderType -> 10 * weightByKg + 6.25 * heightByCm - 5 * age + 5
            else -> 10 * weightByKg + 6.25 * heightByCm - 5 * age - 161
        }
        // The multiplier comes from UserActivity.toGradeValue for the raw activity string, and the
        // product is rounded to the nearest whole number.
        return (bmr * UserActivity.toGradeValue(userActivity)).roundToInt()
    }

    fun getNutrientDistributionOption(
        @DietChartType.Type chartType: String
    ): NutrientDistributionOption {
        // Chart types for which fromChartType returns null fall back to Carbs.
        return NutrientDistributionOption
            .fromChartType(chartType)
            ?: NutrientDistributionOption.Carbs
    }

    fun getDateNinetyDaysAgo(today: Date = Date()): Date {
        // Calendar.getInstance uses the default time zone, and only the date moves back; the time
        // of day of today is kept.
        val calendar = Calendar.getInstance().apply { time = today }
        calendar.add(Calendar.DATE, -90)
        return calendar.time
    }

    fun getDateTwoYearsAgo(today: Date = Date()): Date {
        // The time of day is kept, and from 29 February the result clamps to 28 February because
        // the target year's February is shorter.
        val calendar = Calendar.getInstance().apply { time = today }
        calendar.add(Calendar.YEAR, -2)
        return calendar.time
    }
}
