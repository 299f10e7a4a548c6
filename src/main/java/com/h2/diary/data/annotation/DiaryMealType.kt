/*
 * Converts meal types between the app's lowercase strings, medication take-time values and Health
 * Connect's integer MealType codes, and maps them to display string resources. Inputs that match
 * no meal give null. The exception is toMealTypes, which returns MEAL_TYPE_UNKNOWN because its Int
 * result cannot be null.
 */
package com.h2.diary.data.annotation

import androidx.annotation.StringRes
import androidx.health.connect.client.records.MealType
import com.h2.medication.model.enums.TakeTimeType
import com.evvezo.android.h2syncapp.R

class DiaryMealType {
    companion object {
        const val BREAKFAST = "breakfast"
        const val LUNCH = "lunch"
        const val DINNER = "dinner"
        const val SNACKS = "snacks"

        /**
         * Exact, case-sensitive match: "Lunch" gives null.
         */
        fun valueOf(value: String?): @Type String? = when (value) {
            BREAKFAST -> BREAKFAST
            LUNCH -> LUNCH
            DINNER -> DINNER
            SNACKS -> SNACKS
            else -> null
        }

        /**
         * Substring match, checked in the order listed, so any value containing "breakfast" maps
         * to breakfast. If several meal names appear, the first match wins.
         */
        fun valueOf(takeTimeType: TakeTimeType): @Type String? = when {
            takeTimeType.value.contains(BREAKFAST) -> BREAKFAST
            takeTimeType.value.contains(LUNCH) -> LUNCH
            takeTimeType.value.contains(DINNER) -> DINNER
            takeTimeType.value.contains(SNACKS) -> SNACKS
            else -> null
        }

        /**
         * Null and any unlisted code, such as MEAL_TYPE_UNKNOWN, give null.
         */
        fun valueOf(healthConnectMealType: Int?): @Type String? = when (healthConnectMealType) {
            MealType.MEAL_TYPE_BREAKFAST -> BREAKFAST
            MealType.MEAL_TYPE_LUNCH -> LUNCH
            MealType.MEAL_TYPE_DINNER -> DINNER
            MealType.MEAL_TYPE_SNACK -> SNACKS
            else -> null
        }

        /**
         * Inverse of the Int? valueOf: for the four meals, a round trip from a Health Connect code
         * to a string and back returns the same code.
         */
        fun toMealTypes(@Type type: String?): Int = when (type) {
            BREAKFAST -> MealType.MEAL_TYPE_BREAKFAST
            LUNCH -> MealType.MEAL_TYPE_LUNCH
            DINNER -> MealType.MEAL_TYPE_DINNER
            SNACKS -> MealType.MEAL_TYPE_SNACK
            else -> MealType.MEAL_TYPE_UNKNOWN
        }

        fun toString(@Type value: String?): String? = when (value) {
            BREAKFAST -> BREAKFAST
            LUNCH -> LUNCH
            DINNER -> DINNER
            SNACKS -> SNACKS
            else -> null
        }

        @StringRes
        fun toStringResId(@Type value: String): Int? = when (value) {
            BREAKFAST -> R.string.state_breakfast
            LUNCH -> R.string.state_lunch
            DINNER -> R.string.state_dinner
            SNACKS -> R.string.state_snacks
            else -> null
        }
    }

    /**
     * Runtime retention, unlike the IntDef annotations elsewhere, so the annotation stays visible
     * to reflection.
     */
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type
}
