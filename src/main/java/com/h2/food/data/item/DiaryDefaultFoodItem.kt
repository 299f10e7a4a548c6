/*
 * A diary food row that wraps a default food and exposes its drawable resource as imageResId.
 */
package com.h2.food.data.item

import androidx.annotation.DrawableRes
import com.h2.food.data.model.DefaultFood

data class DiaryDefaultFoodItem(override val isEditable: Boolean, val defaultFood: DefaultFood) :
    DiaryBaseFoodItem(1, isEditable, defaultFood) {
    @DrawableRes
    val imageResId: Int = defaultFood.imageResId
}
