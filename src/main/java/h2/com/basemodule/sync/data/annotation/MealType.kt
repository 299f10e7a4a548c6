/*
 * Defines meal-timing codes 0 to 5, folds raw integers into that range and gives text for the
 * before- and after-meal codes.
 */
package h2.com.basemodule.sync.data.annotation

import androidx.annotation.IntDef

class MealType {
    @IntDef(
        NORMAL,
        BEFORE_MEAL,
        AFTER_MEAL,
        FASTING,
        CASUAL,
        BEDTIME
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type


    companion object {
        private const val BEFORE_MEAL_TEXT = "before_meal"
        private const val AFTER_MEAL_TEXT = "after_meal"

        const val NORMAL = 0
        const val BEFORE_MEAL = 1
        const val AFTER_MEAL = 2
        const val FASTING = 3
        const val CASUAL = 4
        const val BEDTIME = 5

        /**
         * Values outside 0 to 5 fall back to NORMAL, so 9 returns 0.
         */
        fun valueOf(value: Int): Int {
            return when (value) {
                NORMAL -> NORMAL
                BEFORE_MEAL -> BEFORE_MEAL
                AFTER_MEAL -> AFTER_MEAL
                FASTING -> FASTING
                CASUAL -> CASUAL
                BEDTIME -> BEDTIME
                else -> NORMAL
            }
        }

        /**
         * Only BEFORE_MEAL and AFTER_MEAL have text. NORMAL, FASTING, CASUAL and BEDTIME all give
         * an empty string, so the result cannot tell them apart.
         */
        fun toString(@Type type: Int): String {
            return when (type) {
                BEFORE_MEAL -> BEFORE_MEAL_TEXT
                AFTER_MEAL -> AFTER_MEAL_TEXT
                else -> ""
            }
        }
    }
}
