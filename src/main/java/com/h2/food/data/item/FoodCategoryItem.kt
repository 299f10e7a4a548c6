/*
 * Category-list row for one food category, with span size defaulting to 1.
 */
package com.h2.food.data.item

import com.h2.food.data.enums.FoodCategory

data class FoodCategoryItem(val foodCategory: FoodCategory, val spanSize: Int = 1) :
    FoodCategoryListItem(type = 0)
