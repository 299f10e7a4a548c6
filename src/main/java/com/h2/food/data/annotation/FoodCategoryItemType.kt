/*
 * Integer tags for rows in a food category list. IntDef on Type limits annotated values to these
 * three.
 */
package com.h2.food.data.annotation

import androidx.annotation.IntDef

class FoodCategoryItemType {
    companion object {
        const val CATEGORY = 0
        const val SUBCATEGORY = 1
        const val BLANK = 9
    }

    @IntDef(CATEGORY, SUBCATEGORY, BLANK)
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class Type
}
