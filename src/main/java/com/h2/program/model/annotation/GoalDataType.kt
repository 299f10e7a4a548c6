/*
 * Holds the fixed set of goal data keys as lowercase string constants and maps raw text onto them,
 * with a source-only marker annotation for values drawn from this set.
 */
package com.h2.program.model.annotation

import java.util.Locale

class GoalDataType {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {

        const val LAST_WEIGHT = "last_weight"

        const val LAST_BODY_FAT = "last_body_fat"

        const val TARGET_WEIGHT = "target_weight"

        const val DAILY_STEPS_GOAL = "daily_steps_goal"

        const val WEEKLY_EXERCISE_GOAL = "weekly_exercise_goal"

        const val FIRST_WEIGHT = "first_weight"

        const val FIRST_BODY_FAT = "first_body_fat"

        const val TARGET_BODY_FAT = "target_body_fat"

        /**
         * Lowercases the input with the English locale before matching, so "LAST_WEIGHT" or
         * "Last_Weight" both return LAST_WEIGHT. Null input or any text outside the eight keys
         * returns null rather than a default.
         */
        @Type
        fun valueOf(value: String?): String? =
            when (value?.lowercase(Locale.ENGLISH)) {
                LAST_WEIGHT -> LAST_WEIGHT
                LAST_BODY_FAT -> LAST_BODY_FAT
                TARGET_WEIGHT -> TARGET_WEIGHT
                DAILY_STEPS_GOAL -> DAILY_STEPS_GOAL
                WEEKLY_EXERCISE_GOAL -> WEEKLY_EXERCISE_GOAL
                FIRST_WEIGHT -> FIRST_WEIGHT
                FIRST_BODY_FAT -> FIRST_BODY_FAT
                TARGET_BODY_FAT -> TARGET_BODY_FAT
                else -> null
            }
    }
}
