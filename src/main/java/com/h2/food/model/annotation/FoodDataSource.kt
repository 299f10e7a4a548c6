/*
 * Turns a food's raw source string into one of five source codes and answers questions about it.
 * valueOf does the matching, and every is-check and canAddFavorite goes through it, so all of them
 * accept null and ignore case.
 */
package com.h2.food.model.annotation

import androidx.annotation.StringDef

class FoodDataSource {

    companion object {
        const val DEFAULT = "default"
        const val SERVER_DATABASE = "database"
        const val FOOD_AI_RECOGNITION = "h2ai"
        const val LLM_FOOD_AI_RECOGNITION = "h2llmai"
        const val CUSTOM = "custom"

        /**
         * A null or empty value gives DEFAULT. The strings custom, h2ai and h2llmai match in any
         * case, and every other string, such as "database" or "abc", falls through to
         * SERVER_DATABASE. Passing "default" itself also returns SERVER_DATABASE, because no
         * branch compares against DEFAULT.
         */
        fun valueOf(value: String?): String {
            return if (value.isNullOrEmpty()) DEFAULT
            else if (value.equals(CUSTOM, ignoreCase = true)) {
                CUSTOM
            } else if (value.equals(FOOD_AI_RECOGNITION, ignoreCase = true)) {
                FOOD_AI_RECOGNITION
            } else if (value.equals(LLM_FOOD_AI_RECOGNITION, ignoreCase = true)) {
                LLM_FOOD_AI_RECOGNITION
            } else {
                SERVER_DATABASE
            }
        }
        /**
         * Returns true for database and h2llmai foods. Custom foods, h2ai foods, and null or empty
         * sources all return false.
         */
        fun canAddFavorite(value: String?): Boolean {
            return isDatabaseFood(value) || isLlmAIFood(value)
        }

        fun isDatabaseFood(value: String?): Boolean {
            return SERVER_DATABASE == valueOf(value)
        }

        fun isAIFood(value: String?): Boolean {
            return FOOD_AI_RECOGNITION == valueOf(value)
        }

        fun isAnyAIFood(value: String?): Boolean {
            return isAIFood(value) || isLlmAIFood(value)
        }

        fun isLlmAIFood(value: String?): Boolean {
            return LLM_FOOD_AI_RECOGNITION == valueOf(value)
        }

        fun isCustomFood(value: String?): Boolean {
            return CUSTOM == valueOf(value)
        }
    }

    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
    @StringDef(value = [DEFAULT, SERVER_DATABASE, CUSTOM, FOOD_AI_RECOGNITION, LLM_FOOD_AI_RECOGNITION])
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type
}
