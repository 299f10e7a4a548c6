/*
 * Sealed base for category list entries; its type is 0 for categories and 9 for blanks.
 */
package com.h2.food.model.item

sealed class FoodCategoryListItem(
  val type: Int
) {
  companion object {
    const val TYPE_CATEGORY_ITEM = 0
    const val TYPE_BLANK = 9
  }
}
