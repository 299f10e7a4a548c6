package com.h2.food.data.annotation

import androidx.annotation.StringRes
import com.h2.food.controller.DoneViewController
import com.h2.food.data.model.Food
import com.evvezo.android.h2syncapp.R

/**
 * Annotation represents the status of editing page for "food"
 */
class EditFoodState {
    /**
     * State strings for the edit food page. toTitleResId and toScreenName throw on unknown strings
     * instead of returning a default.
     */
    companion object {
        /**
         * Create
         */
        const val CREATE: String = "create"
        /**
         * Edit(Customize)
         */
        const val EDIT_CUSTOMIZE: String = "edit_customize"
        /**
         * Edit(Favorite)
         */
        const val EDIT_FAVORITE: String = "edit_favorite"

        /**
         * Get UI title resource id by EditFoodState type.
         */
        @StringRes
        fun toTitleResId(@Type type: String): Int {
            // Matching is exact. Any other string throws IllegalArgumentException.
            when (type) {
                CREATE -> return R.string.food_title_create_favorite_food
                EDIT_CUSTOMIZE -> return R.string.food_title_customize_your_food
                EDIT_FAVORITE -> return R.string.food_title_edit_favorite_food
                else -> throw IllegalArgumentException("Illegal EditFoodState type!!!")
            }
        }

        /**
         * Convert the food to Edit Food State type.
         */
        fun toType(food: Food?): String {
            // A null food means a new food. Favorites map to EDIT_FAVORITE and every other
            // existing food to EDIT_CUSTOMIZE.
            if (food == null) {
                return CREATE
            } else if (food.isFavorite) {
                return EDIT_FAVORITE
            }
            return EDIT_CUSTOMIZE
        }

        /**
         * We only customized food could be deleted.
         */
        fun isFoodCanDelete(type: String): Boolean {
            // CREATE and EDIT_FAVORITE both return false.
            return EDIT_CUSTOMIZE == type
        }

        /**
         * Get the screen name by state type.
         */
        fun toScreenName(type: String): String {
            return when (type) {
                CREATE -> "Create_Food"
                EDIT_CUSTOMIZE -> "Customize_food"
                EDIT_FAVORITE -> "Edit_food"
                else -> throw IllegalArgumentException("Illegal EditFoodState type!!!")
            }
        }

        /**
         * Convert the button to different type.
         */
        fun toButtonType(type: String): DoneViewController.Mode {
            // Both edit states share DONE. Only CREATE gets the create button mode.
            if (CREATE == type) {
                return DoneViewController.Mode.CREATE
            }
            return DoneViewController.Mode.DONE
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class Type

}
