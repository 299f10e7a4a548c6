/*
 * Names the four modes of the food edit screen and maps each one to a screen name and a title
 * string resource. valueOf picks the mode from the food being edited, and isFoodCanDelete reports
 * whether that mode allows deletion. toScreenName and toTitleResId throw IllegalArgumentException
 * for any string outside the four codes, so callers should pass only a value from valueOf or one
 * of the constants.
 */
package com.h2.food.model.annotation

import androidx.annotation.StringDef
import androidx.annotation.StringRes
import com.h2.food.model.data.Food
import com.evvezo.android.h2syncapp.R
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.TYPE
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

class EditFoodState {

    companion object {
        const val CREATE = "create"
        const val EDIT_FAVORITE = "edit_favorite"
        const val EDIT_RECOGNITION = "edit_recognition"
        const val EDIT_CUSTOMIZE = "edit_customize"
        fun toScreenName(@Type type: String): String {
            return when (type) {
                CREATE -> "Create_Food"
                EDIT_FAVORITE -> "Edit_food"
                EDIT_RECOGNITION -> "Edit_AI_food"
                EDIT_CUSTOMIZE -> "Customize_food"
                else -> throw IllegalArgumentException("Illegal EditFoodState type!!!")
            }
        }

        @StringRes
        fun toTitleResId(@Type type: String): Int {
            return when (type) {
                CREATE -> R.string.food_title_create_favorite_food
                EDIT_FAVORITE -> R.string.food_title_edit_favorite_food
                EDIT_RECOGNITION -> R.string.food_ai_advanced_edit_nutritional_info_btn
                EDIT_CUSTOMIZE -> R.string.food_title_customize_your_food
                else -> throw IllegalArgumentException("Illegal EditFoodState type!!!")
            }
        }

        /**
         * The checks run in a fixed order. A null food gives CREATE, and being a favorite outranks
         * the source, so a favorite LLM-recognized food gives EDIT_FAVORITE rather than
         * EDIT_RECOGNITION. Any non-favorite food whose source is not h2llmai, including an h2ai
         * food, gives EDIT_CUSTOMIZE.
         */
        fun valueOf(food: Food?): String {
            return if (food == null) CREATE
            else if (food.isFavorite) EDIT_FAVORITE
            else if (FoodDataSource.isLlmAIFood(food.source)) EDIT_RECOGNITION
            else EDIT_CUSTOMIZE
        }

        /**
         * Returns true only for the customize mode. Create, favorite and recognition edits return
         * false, and so does any unknown string.
         */
        fun isFoodCanDelete(type: String): Boolean {
            return EDIT_CUSTOMIZE == type
        }
    }

    @Target(FUNCTION, VALUE_PARAMETER, TYPE)
    @StringDef(value = [CREATE, EDIT_FAVORITE, EDIT_RECOGNITION, EDIT_CUSTOMIZE])
    @Retention(SOURCE)
    annotation class Type
}
