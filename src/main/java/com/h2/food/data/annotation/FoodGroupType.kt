/*
 * Names the six food groups as string keys and maps each to its display name and serving tip
 * string resources. The Type annotation limits annotated arguments to these keys at lint time; at
 * runtime, any other string makes both lookups throw IllegalArgumentException.
 */
package com.h2.food.data.annotation

import androidx.annotation.StringDef
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

class FoodGroupType {
    companion object {
        const val VEGETABLES = "vegetables"
        const val FRUITS = "fruits"
        const val GRAIN = "grain"
        const val PROTEIN = "protein"
        const val OIL = "oil"
        const val DAIRY = "dairy"

        @StringRes
        fun toNameResId(@Type foodGroupType: String): Int {
            // Matching is exact and case sensitive, so "Fruits" throws while "fruits" returns the
            // fruit name.
            when (foodGroupType) {
                VEGETABLES -> return R.string.food_category_vegetable
                FRUITS -> return R.string.food_category_fruit
                PROTEIN -> return R.string.food_category_protein
                OIL -> return R.string.food_category_oil
                DAIRY -> return R.string.food_category_dairy
                GRAIN -> return R.string.food_category_grain
                else -> throw IllegalArgumentException("Illegal FoodGroupType")
            }
        }

        @StringRes
        fun toServingTipResId(@Type foodGroupType: String): Int {
            // Each branch mirrors toNameResId, so a new group needs an entry in both lookups, in
            // values() and in the StringDef.
            when (foodGroupType) {
                VEGETABLES -> return R.string.food_category_vegetable_serving_tip
                FRUITS -> return R.string.food_category_fruit_serving_tip
                PROTEIN -> return R.string.food_category_protein_serving_tip
                OIL -> return R.string.food_category_oil_serving_tip
                DAIRY -> return R.string.food_category_dairy_serving_tip
                GRAIN -> return R.string.food_category_grain_serving_tip
                else -> throw IllegalArgumentException("Illegal FoodGroupType")
            }
        }

        /**
         * The returned order is grain, protein, vegetables, fruits, dairy, oil, which is not the
         * declaration order. A new list is built on each call.
         */
        fun values(): ArrayList<String> {
            return arrayListOf(GRAIN, PROTEIN, VEGETABLES, FRUITS, DAIRY, OIL)
        }
    }

    @StringDef(VEGETABLES, FRUITS, GRAIN, PROTEIN, OIL, DAIRY)
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class Type
}
