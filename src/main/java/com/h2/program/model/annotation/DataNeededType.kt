/*
 * Names the statistics a data request can ask for, as lowercase string constants, and offers two
 * lookups over them. valueOf lowercases an incoming string and returns the matching constant or
 * null, so it validates free text and turns it into one canonical key. isMinusRelationship then
 * tells whether a key is one of the five difference statistics. It matches exactly and
 * case-sensitively, so it is best given a string that has already passed through valueOf. valueOf
 * also carries a Type marker annotation.
 */
package com.h2.program.model.annotation

import androidx.compose.runtime.internal.StabilityInferred
import java.util.Locale

@StabilityInferred(parameters = 1)
class DataNeededType {

    companion object {

        /**
         * Returns true only for exact matches of the five constants whose names contain MINUS. The
         * comparison is case-sensitive, so "TARGET_WEIGHT_MINUS_LAST_WEIGHT" in upper case gives
         * false, while the same text after valueOf gives true. Related keys such as last_weight,
         * last_body_fat and days_ge_daily_steps_goal fall through to false, as does any unknown
         * string.
         */
        fun isMinusRelationship(type: String): Boolean {
            return when (type) {
                AVERAGE_DAILY_STEPS_MINUS_DAILY_STEPS_GOAL -> true
                TARGET_WEIGHT_MINUS_LAST_WEIGHT -> true
                TARGET_BODY_FAT_MINUS_LAST_BODY_FAT -> true
                FIRST_BODY_FAT_MINUS_LAST_BODY_FAT -> true
                FIRST_WEIGHT_MINUS_LAST_WEIGHT -> true
                else -> false
            }
        }

        /**
         * Turns a raw string into its canonical constant, or null when the input is null or names
         * no known statistic. Every branch maps a constant to itself, so the result is always
         * either one of the constants below or null.
         */
        @Type
        fun valueOf(value: String?): String? {
            return when (value?.lowercase(Locale.ENGLISH)) {
                // Any new constant needs its own branch here, otherwise valueOf returns null for
                // it even though the constant exists.
                AVERAGE -> AVERAGE
                AVERAGE_PEAK_GLUCOSE -> AVERAGE_PEAK_GLUCOSE
                AVERAGE_BASELINE_GLUCOSE -> AVERAGE_BASELINE_GLUCOSE
                COUNT_OF_BG_PAIRS_DELTA_ABOVE_60_MGDL -> COUNT_OF_BG_PAIRS_DELTA_ABOVE_60_MGDL
                COUNT_OF_BG_PAIRS_DELTA_ABOVE_50_MGDL -> COUNT_OF_BG_PAIRS_DELTA_ABOVE_50_MGDL
                COUNT_OF_BG_PAIRS_DELTA_BELOW_30_MGDL -> COUNT_OF_BG_PAIRS_DELTA_BELOW_30_MGDL
                COUNT_OF_BG_PAIRS_DELTA_WITHIN_30_60_MGDL -> COUNT_OF_BG_PAIRS_DELTA_WITHIN_30_60_MGDL
                COUNT_OF_BG_PAIRS_DELTA_WITHIN_30_50_MGDL -> COUNT_OF_BG_PAIRS_DELTA_WITHIN_30_50_MGDL
                PERCENT_ABOVE_140_MGDL -> PERCENT_ABOVE_140_MGDL
                PERCENT_ABOVE_180_MGDL -> PERCENT_ABOVE_180_MGDL
                PERCENT_ABOVE_250_MGDL -> PERCENT_ABOVE_250_MGDL
                PERCENT_BELOW_70_MGDL -> PERCENT_BELOW_70_MGDL
                PERCENT_BETWEEN_70_140_MGDL -> PERCENT_BETWEEN_70_140_MGDL
                PERCENT_BETWEEN_181_250_MGDL -> PERCENT_BETWEEN_181_250_MGDL
                PERCENT_BETWEEN_70_180_MGDL -> PERCENT_BETWEEN_70_180_MGDL
                COUNT_OF_TIMES -> COUNT_OF_TIMES
                COUNT_ABOVE_TARGET_RANGE -> COUNT_ABOVE_TARGET_RANGE
                COUNT_BELOW_TARGET_RANGE -> COUNT_BELOW_TARGET_RANGE
                PERCENT_WITHIN_TARGET_RANGE -> PERCENT_WITHIN_TARGET_RANGE
                PERCENT_ABOVE_TARGET_RANGE -> PERCENT_ABOVE_TARGET_RANGE
                PERCENT_BELOW_TARGET_RANGE -> PERCENT_BELOW_TARGET_RANGE
                COUNT_WITHIN_TARGET_RANGE -> COUNT_WITHIN_TARGET_RANGE
                DIASTOLIC_COUNT_ABOVE_TARGET_RANGE -> DIASTOLIC_COUNT_ABOVE_TARGET_RANGE
                DIASTOLIC_COUNT_BELOW_TARGET_RANGE -> DIASTOLIC_COUNT_BELOW_TARGET_RANGE
                DIASTOLIC_COUNT_WITHIN_TARGET_RANGE -> DIASTOLIC_COUNT_WITHIN_TARGET_RANGE
                DIASTOLIC_PERCENT_WITHIN_TARGET_RANGE -> DIASTOLIC_PERCENT_WITHIN_TARGET_RANGE
                DIASTOLIC_PERCENT_BELOW_TARGET_RANGE -> DIASTOLIC_PERCENT_BELOW_TARGET_RANGE
                DIASTOLIC_PERCENT_ABOVE_TARGET_RANGE -> DIASTOLIC_PERCENT_ABOVE_TARGET_RANGE
                SYSTOLIC_COUNT_ABOVE_TARGET_RANGE -> SYSTOLIC_COUNT_ABOVE_TARGET_RANGE
                SYSTOLIC_COUNT_BELOW_TARGET_RANGE -> SYSTOLIC_COUNT_BELOW_TARGET_RANGE
                SYSTOLIC_COUNT_WITHIN_TARGET_RANGE -> SYSTOLIC_COUNT_WITHIN_TARGET_RANGE
                SYSTOLIC_PERCENT_WITHIN_TARGET_RANGE -> SYSTOLIC_PERCENT_WITHIN_TARGET_RANGE
                SYSTOLIC_PERCENT_BELOW_TARGET_RANGE -> SYSTOLIC_PERCENT_BELOW_TARGET_RANGE
                SYSTOLIC_PERCENT_ABOVE_TARGET_RANGE -> SYSTOLIC_PERCENT_ABOVE_TARGET_RANGE
                MAXIMUM_VALUE -> MAXIMUM_VALUE
                MINIMUM_VALUE -> MINIMUM_VALUE
                DIASTOLIC_MAXIMUM_VALUE -> DIASTOLIC_MAXIMUM_VALUE
                DIASTOLIC_MINIMUM_VALUE -> DIASTOLIC_MINIMUM_VALUE
                SYSTOLIC_MAXIMUM_VALUE -> SYSTOLIC_MAXIMUM_VALUE
                SYSTOLIC_MINIMUM_VALUE -> SYSTOLIC_MINIMUM_VALUE
                DIASTOLIC_AVERAGE -> DIASTOLIC_AVERAGE
                SYSTOLIC_AVERAGE -> SYSTOLIC_AVERAGE
                MEDIAN -> MEDIAN
                SUM -> SUM
                SUM_OF_CARBS -> SUM_OF_CARBS
                AVERAGE_OF_DAILY_CARBS -> AVERAGE_OF_DAILY_CARBS
                SUM_OF_PROTEIN -> SUM_OF_PROTEIN
                SUM_OF_FAT -> SUM_OF_FAT
                AVERAGE_OF_DAILY_PROTEIN -> AVERAGE_OF_DAILY_PROTEIN
                AVERAGE_OF_DAILY_FAT -> AVERAGE_OF_DAILY_FAT
                COUNT_OF_DAYS -> COUNT_OF_DAYS
                COUNT_OF_BEFORE_AND_AFTER_MEAL_BG_PAIRS -> COUNT_OF_BEFORE_AND_AFTER_MEAL_BG_PAIRS
                TARGET_WEIGHT_MINUS_LAST_WEIGHT -> TARGET_WEIGHT_MINUS_LAST_WEIGHT
                TARGET_BODY_FAT_MINUS_LAST_BODY_FAT -> TARGET_BODY_FAT_MINUS_LAST_BODY_FAT
                LAST_WEIGHT -> LAST_WEIGHT
                LAST_BODY_FAT -> LAST_BODY_FAT
                AVERAGE_DAILY_STEPS_MINUS_DAILY_STEPS_GOAL -> AVERAGE_DAILY_STEPS_MINUS_DAILY_STEPS_GOAL
                DAYS_GE_DAILY_STEPS_GOAL -> DAYS_GE_DAILY_STEPS_GOAL
                FIRST_WEIGHT_MINUS_LAST_WEIGHT -> FIRST_WEIGHT_MINUS_LAST_WEIGHT
                FIRST_BODY_FAT_MINUS_LAST_BODY_FAT -> FIRST_BODY_FAT_MINUS_LAST_BODY_FAT
                else -> null
            }
        }

        /**
         * Every value is all lowercase, and valueOf relies on that: a constant containing an
         * upper-case letter could never equal the lowercased input, so valueOf could never return
         * it.
         */
        const val AVERAGE = "average"
        const val AVERAGE_PEAK_GLUCOSE = "average_peak_glucose"
        const val AVERAGE_BASELINE_GLUCOSE = "average_baseline_glucose"
        /**
         * The numbers in these keys are part of the strings and are matched literally, so
         * "count_of_bg_pairs_delta_above_60_mgdl" and the _50_ variant are separate keys with no
         * range logic behind them.
         */
        const val COUNT_OF_BG_PAIRS_DELTA_ABOVE_60_MGDL = "count_of_bg_pairs_delta_above_60_mgdl"
        const val COUNT_OF_BG_PAIRS_DELTA_ABOVE_50_MGDL = "count_of_bg_pairs_delta_above_50_mgdl"
        const val COUNT_OF_BG_PAIRS_DELTA_BELOW_30_MGDL = "count_of_bg_pairs_delta_below_30_mgdl"
        const val COUNT_OF_BG_PAIRS_DELTA_WITHIN_30_60_MGDL = "count_of_bg_pairs_delta_within_30_60_mgdl"
        const val COUNT_OF_BG_PAIRS_DELTA_WITHIN_30_50_MGDL = "count_of_bg_pairs_delta_within_30_50_mgdl"
        const val PERCENT_ABOVE_140_MGDL = "percent_above_140_mgdl"
        const val PERCENT_ABOVE_180_MGDL = "percent_above_180_mgdl"
        const val PERCENT_ABOVE_250_MGDL = "percent_above_250_mgdl"
        const val PERCENT_BELOW_70_MGDL = "percent_below_70_mgdl"
        const val PERCENT_BETWEEN_70_140_MGDL = "percent_between_70_140_mgdl"
        const val PERCENT_BETWEEN_70_180_MGDL = "percent_between_70_180_mgdl"
        const val PERCENT_BETWEEN_181_250_MGDL = "percent_between_181_250_mgdl"
        const val COUNT_OF_TIMES = "count_of_times"
        const val COUNT_ABOVE_TARGET_RANGE = "count_above_target_range"
        const val COUNT_BELOW_TARGET_RANGE = "count_below_target_range"
        const val PERCENT_WITHIN_TARGET_RANGE = "percent_within_target_range"
        const val PERCENT_ABOVE_TARGET_RANGE = "percent_above_target_range"
        const val PERCENT_BELOW_TARGET_RANGE = "percent_below_target_range"
        const val COUNT_WITHIN_TARGET_RANGE = "count_within_target_range"
        const val DIASTOLIC_COUNT_ABOVE_TARGET_RANGE = "diastolic_count_above_target_range"
        const val DIASTOLIC_COUNT_BELOW_TARGET_RANGE = "diastolic_count_below_target_range"
        const val DIASTOLIC_COUNT_WITHIN_TARGET_RANGE = "diastolic_count_within_target_range"
        const val DIASTOLIC_PERCENT_WITHIN_TARGET_RANGE = "diastolic_percent_within_target_range"
        const val DIASTOLIC_PERCENT_BELOW_TARGET_RANGE = "diastolic_percent_below_target_range"
        const val DIASTOLIC_PERCENT_ABOVE_TARGET_RANGE = "diastolic_percent_above_target_range"
        const val SYSTOLIC_COUNT_ABOVE_TARGET_RANGE = "systolic_count_above_target_range"
        const val SYSTOLIC_COUNT_BELOW_TARGET_RANGE = "systolic_count_below_target_range"
        const val SYSTOLIC_COUNT_WITHIN_TARGET_RANGE = "systolic_count_within_target_range"
        const val SYSTOLIC_PERCENT_WITHIN_TARGET_RANGE = "systolic_percent_within_target_range"
        const val SYSTOLIC_PERCENT_BELOW_TARGET_RANGE = "systolic_percent_below_target_range"
        const val SYSTOLIC_PERCENT_ABOVE_TARGET_RANGE = "systolic_percent_above_target_range"
        const val MAXIMUM_VALUE = "maximum_value"
        const val MINIMUM_VALUE = "minimum_value"
        /**
         * This value drops the _value suffix that MAXIMUM_VALUE and MINIMUM_VALUE keep, so callers
         * must send "diastolic_maximum". Sending "diastolic_maximum_value", the constant name in
         * lower case, makes valueOf return null; the same holds for the other three diastolic and
         * systolic extremes.
         */
        const val DIASTOLIC_MAXIMUM_VALUE = "diastolic_maximum"
        const val DIASTOLIC_MINIMUM_VALUE = "diastolic_minimum"
        const val SYSTOLIC_MAXIMUM_VALUE = "systolic_maximum"
        const val SYSTOLIC_MINIMUM_VALUE = "systolic_minimum"
        const val DIASTOLIC_AVERAGE = "diastolic_average"
        const val SYSTOLIC_AVERAGE = "systolic_average"
        const val MEDIAN = "median"
        const val SUM = "sum"
        const val SUM_OF_CARBS = "sum_of_carbs"
        const val AVERAGE_OF_DAILY_CARBS = "average_of_daily_carbs"
        const val SUM_OF_PROTEIN = "sum_of_protein"
        const val SUM_OF_FAT = "sum_of_fat"
        const val AVERAGE_OF_DAILY_PROTEIN = "average_of_daily_protein"
        const val AVERAGE_OF_DAILY_FAT = "average_of_daily_fat"
        const val COUNT_OF_DAYS = "count_of_days"
        const val COUNT_OF_BEFORE_AND_AFTER_MEAL_BG_PAIRS = "count_of_before_and_after_meal_bg_pairs"
        /**
         * This key and the other four MINUS keys are what isMinusRelationship checks. Changing one
         * of their strings changes both that check and what valueOf accepts, because both compare
         * against these constants.
         */
        const val TARGET_WEIGHT_MINUS_LAST_WEIGHT = "target_weight_minus_last_weight"
        const val TARGET_BODY_FAT_MINUS_LAST_BODY_FAT = "target_body_fat_minus_last_body_fat"
        const val LAST_WEIGHT = "last_weight"
        const val LAST_BODY_FAT = "last_body_fat"
        /**
         * Of the five MINUS keys, this is the only one that is not about weight or body fat.
         */
        const val AVERAGE_DAILY_STEPS_MINUS_DAILY_STEPS_GOAL = "average_daily_steps_minus_daily_steps_goal"
        const val DAYS_GE_DAILY_STEPS_GOAL = "days_ge_daily_steps_goal"
        const val FIRST_WEIGHT_MINUS_LAST_WEIGHT = "first_weight_minus_last_weight"
        const val FIRST_BODY_FAT_MINUS_LAST_BODY_FAT = "first_body_fat_minus_last_body_fat"

    }

    /**
     * Source retention keeps this marker out of class files, so reflection cannot see it. With no
     * Target given, Kotlin's default targets apply.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
