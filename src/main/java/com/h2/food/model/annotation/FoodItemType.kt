/*
 * Holds the integer kinds of items in a food list, plus an IntDef Type annotation that lint checks
 * against.
 */
package com.h2.food.model.annotation

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.TYPE
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

class FoodItemType {

    companion object {
        const val CREATE_FAVORITE_FOOD = 1
        const val SECTION = 2
        const val FOOD = 3

        /**
         * The search kinds sit in their own range from 40 to 43, apart from the basic kinds 1 to 3
         * and LOADING at 99.
         */
        const val FOOD_SEARCH = 40
        const val FOOD_SEARCH_AUTOCOMPLETE = 41
        const val FOOD_SEARCH_HISTORY = 42
        const val FOOD_SEARCH_FOOTER = 43

        const val LOADING = 99
    }

    @Target(FUNCTION, VALUE_PARAMETER, TYPE)
    @IntDef(value = [CREATE_FAVORITE_FOOD, SECTION, FOOD,
        FOOD_SEARCH, FOOD_SEARCH_AUTOCOMPLETE, FOOD_SEARCH_FOOTER, LOADING])
    @Retention(SOURCE)
    annotation class Type
}
