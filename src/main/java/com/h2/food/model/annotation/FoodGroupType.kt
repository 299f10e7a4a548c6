/*
 * Lists the six food groups and maps each one to a name string resource and a serving-tip string
 * resource. values() gives the groups in a fixed order. Both mappers throw
 * IllegalArgumentException for any other string, so callers should pass only codes from values()
 * or the constants.
 */
package com.h2.food.model.annotation

import androidx.annotation.StringDef
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.LOCAL_VARIABLE
import kotlin.annotation.AnnotationTarget.TYPE
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

class FoodGroupType {

    companion object {
        const val GRAIN = "grain"
        const val PROTEIN = "protein"
        const val VEGETABLES = "vegetables"
        const val FRUITS = "fruits"
        const val OIL = "oil"
        const val DAIRY = "dairy"

        /**
         * Builds a new mutable list on each call, so a caller can change it without affecting
         * anyone else. The order is grain, protein, vegetables, fruits, dairy, oil, which puts
         * DAIRY before OIL even though OIL is declared first.
         */
        fun values(): ArrayList<String> {
            return arrayListOf(GRAIN, PROTEIN, VEGETABLES, FRUITS, DAIRY, OIL)
        }
        @StringRes
        fun toNameResId(@Type type: String): Int {
            return when (type) {
                GRAIN -> R.string.food_category_grain
                PROTEIN -> R.string.food_category_protein
                VEGETABLES -> R.string.food_category_vegetable
                FRUITS -> R.string.food_category_fruit
                DAIRY -> R.string.food_category_dairy
                OIL -> R.string.food_category_oil
                else -> throw IllegalArgumentException("Illegal FoodGroupType")
            }
        }

        @StringRes
        fun toServingTipResId(@Type type: String): Int {
            return when (type) {
                GRAIN -> R.string.food_category_grain_serving_tip
                PROTEIN -> R.string.food_category_protein_serving_tip
                VEGETABLES -> R.string.food_category_vegetable_serving_tip
                FRUITS -> R.string.food_category_fruit_serving_tip
                DAIRY -> R.string.food_category_dairy_serving_tip
                OIL -> R.string.food_category_oil_serving_tip
                else -> throw IllegalArgumentException("Illegal FoodGroupType")
            }
        }
    }

    /**
     * LOCAL_VARIABLE is also a target here, so local variables that hold a group code can carry
     * the annotation too.
     */
    @Target(FUNCTION, VALUE_PARAMETER, LOCAL_VARIABLE, TYPE)
    @StringDef(value = [GRAIN, PROTEIN, VEGETABLES, FRUITS, DAIRY, OIL])
    @Retention(SOURCE)
    annotation class Type
}
