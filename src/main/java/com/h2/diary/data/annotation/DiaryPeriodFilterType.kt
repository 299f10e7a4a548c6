/*
 * Int constants for diary period filters, with a runtime-retained Type annotation that marks
 * values meant to be one of them. toType maps a diary state string and an optional meal type onto
 * these constants.
 */
package com.h2.diary.data.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

class DiaryPeriodFilterType {
    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.TYPE
    )
    annotation class Type

    companion object {
        const val WAKE_UP = 0
        const val BREAKFAST = 1
        const val LUNCH = 2
        const val DINNER = 3
        const val SNACKS = 4
        const val EXERCISE = 5
        const val BED_TIME = 6
        const val SMALL_HOURS = 7
        const val OTHER = 8

        @Type
        fun toType(
            @DiaryStateType.Type state: String,
            @DiaryMealType.Type mealType: String?
        ): Int {
            // For example, ("before_meal", "lunch") gives LUNCH = 2, ("after_meal", null) gives
            // OTHER = 8, and any unmatched state also gives OTHER.
            return when (state) {
                "midnight" -> SMALL_HOURS
                "before_meal", "after_meal" -> {
                    when (mealType) {
                        "breakfast" -> BREAKFAST
                        "lunch" -> LUNCH
                        "dinner" -> DINNER
                        "snacks" -> SNACKS
                        else -> OTHER
                    }
                }
                "before_exercise", "after_exercise" -> EXERCISE
                "wakeup" -> WAKE_UP
                "bedtime" -> BED_TIME
                "other" -> OTHER
                else -> OTHER
            }
        }
    }
}
