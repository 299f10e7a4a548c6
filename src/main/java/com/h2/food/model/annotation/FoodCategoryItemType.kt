/*
 * Holds the integer kinds for food category items, plus an IntDef annotation that limits annotated
 * values to category, subcategory or blank.
 */
package com.h2.food.model.annotation

import androidx.annotation.IntDef

class FoodCategoryItemType {

    companion object {
        const val CATEGORY = 0
        const val SUBCATEGORY = 1
        const val BLANK = 9
    }

    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @IntDef(value = [CATEGORY, SUBCATEGORY, BLANK])
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
