/*
 * Defines the string codes for a reading's state relative to meals, exercise and sleep. It
 * normalises an integer relation code, a medication take-time type or a raw string into these
 * codes. toRelationToMeals converts the two meal states back to integers.
 */
package com.h2.diary.data.annotation

import androidx.annotation.StringDef
import com.h2.medication.model.enums.TakeTimeType

class DiaryStateType {
    companion object {

        const val MIDNIGHT = "midnight"
        const val BEFORE_MEAL = "before_meal"
        const val AFTER_MEAL = "after_meal"
        const val WAKEUP = "wakeup"
        const val BED_TIME = "bedtime"
        const val BEFORE_EXERCISE = "before_exercise"
        const val AFTER_EXERCISE = "after_exercise"
        const val OTHER = "other"

        /**
         * Both 2 and 3 give BEFORE_MEAL, and 4 gives AFTER_MEAL. Null or any other number gives
         * null, not OTHER.
         */
        @Type
        fun valueOf(healthConnectRelationToMeal: Int?): String? {
            return when(healthConnectRelationToMeal) {
                2, 3 -> DiaryStateType.BEFORE_MEAL
                4 -> DiaryStateType.AFTER_MEAL
                else -> null
            }
        }

        /**
         * Anything whose value does not start with "before" or "after" is treated as BED_TIME.
         */
        @Type
        fun valueOf(takeTimeType: TakeTimeType): String {
            return when {
                takeTimeType.value.startsWith("before") -> BEFORE_MEAL
                takeTimeType.value.startsWith("after") -> AFTER_MEAL
                else -> BED_TIME
            }
        }

        /**
         * Null or an unknown string gives OTHER.
         */
        @Type
        fun valueOf(value: String?): String {
            return when (value) {
                MIDNIGHT -> MIDNIGHT
                BEFORE_MEAL -> BEFORE_MEAL
                WAKEUP -> WAKEUP
                BED_TIME -> BED_TIME
                BEFORE_EXERCISE -> BEFORE_EXERCISE
                AFTER_EXERCISE -> AFTER_EXERCISE
                AFTER_MEAL -> AFTER_MEAL
                else -> OTHER
            }
        }

        fun toString(@Type value: String): String {
            return when (value) {
                MIDNIGHT -> MIDNIGHT
                BEFORE_MEAL -> BEFORE_MEAL
                WAKEUP -> WAKEUP
                BED_TIME -> BED_TIME
                BEFORE_EXERCISE -> BEFORE_EXERCISE
                AFTER_EXERCISE -> AFTER_EXERCISE
                AFTER_MEAL -> AFTER_MEAL
                else -> OTHER
            }
        }

        /**
         * Both 2 and 3 from valueOf come back as 3. Every other state gives 0.
         */
        fun toRelationToMeals(@Type type: String?): Int {
            return when (type) {
                BEFORE_MEAL -> 3
                AFTER_MEAL -> 4
                else -> 0
            }
        }

        /**
         * The value passes through toString first, so an unknown string becomes "other" and counts
         * as neither before nor after.
         */
        fun isBefore(@Type value: String) = toString(value).startsWith("before")

        fun isAfter(@Type value: String) = toString(value).startsWith("after")
    }

    @StringDef(
        MIDNIGHT,
        BEFORE_MEAL,
        AFTER_MEAL,
        WAKEUP,
        BED_TIME,
        BEFORE_EXERCISE,
        AFTER_EXERCISE,
        OTHER
    )
    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE
    )
    annotation class Type
}
