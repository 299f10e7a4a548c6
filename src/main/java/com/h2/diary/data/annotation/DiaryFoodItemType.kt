/*
 * Two integer codes that tell default food items apart from other food items, checked by a
 * source-only IntDef.
 */
package com.h2.diary.data.annotation

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

class DiaryFoodItemType {
    companion object {
        const val DEFAULT_FOOD = 1
        const val FOOD = 2
    }

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @IntDef(value = [FOOD, DEFAULT_FOOD])
    annotation class Type
}
