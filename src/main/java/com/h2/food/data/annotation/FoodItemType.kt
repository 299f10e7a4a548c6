/*
 * Integer view types for the rows of a food list, from announcement to loading. IntDef on Type
 * limits annotated values to these seven.
 */
package com.h2.food.data.annotation

import androidx.annotation.IntDef

class FoodItemType {
    companion object {
        const val ANNOUNCEMENT = 0
        const val HEADER = 1
        const val SECTION = 2
        const val FOOD = 3
        const val FOOD_SEARCH_SUGGESTION = 4
        const val FOOTER = 5
        const val LOADING = 6
    }

    @IntDef(ANNOUNCEMENT, HEADER, SECTION, FOOD, FOOD_SEARCH_SUGGESTION, FOOTER, LOADING)
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class Type
}
