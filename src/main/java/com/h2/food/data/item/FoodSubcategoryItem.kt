/*
 * Category-list row, view type 1, for a default food with selection state.
 */
package com.h2.food.data.item

import com.h2.food.data.model.DefaultFood

data class FoodSubcategoryItem(
    val defaultFood: DefaultFood,
    var selectedNumber: Float = 0f,
    var isSelected: Boolean = false
) : FoodCategoryListItem(type = 1)
