/*
 * A type-2 row for a Food. imageUrl is fixed at construction to the first photo's safePhotoUrl, or
 * to an empty string when that is absent.
 */
package com.h2.food.data.item

import com.h2.food.data.model.Food

data class DiaryFoodItem(override val isEditable: Boolean,
                         val food: Food
) : DiaryBaseFoodItem(type = 2, isEditable = isEditable, baseFood = food) {
    val imageUrl = food.photos.firstOrNull()?.safePhotoUrl ?: ""
}
