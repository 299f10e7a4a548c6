/*
 * A list row that marks adding food from the food database; its type defaults to 4.
 */
package com.h2.food.data.item

data class AddByFoodDatabaseItem(
    override val type: Int = 4
) : DiaryFoodListItem
