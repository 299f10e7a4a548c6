/*
 * Wraps one FoodCategory as a list entry; spanSize defaults to 1.
 */
package com.h2.food.model.item

import com.h2.food.model.enums.FoodCategory

data class FoodCategoryItem(
  val foodCategory: FoodCategory,
  val spanSize: Int = 1
) : FoodCategoryListItem(TYPE_CATEGORY_ITEM)
