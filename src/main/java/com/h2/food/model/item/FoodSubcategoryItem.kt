/*
 * Holds a default food with a mutable count and a selection flag that is stored separately, and
 * passes 1 to its FoodCategoryListItem base.
 */
package com.h2.food.model.item

import com.h2.food.model.data.DefaultFood

data class FoodSubcategoryItem(
    val defaultFood: DefaultFood,
    var selectedNumber: Float = 0f,
    var isSelected: Boolean = false
) : FoodCategoryListItem(1)
