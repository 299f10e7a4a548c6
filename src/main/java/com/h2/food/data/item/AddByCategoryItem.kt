/*
 * A list row that marks adding food by category; its type defaults to 3.
 */
package com.h2.food.data.item

data class AddByCategoryItem(
    override val type: Int = 3
) : DiaryFoodListItem
