package com.h2.food.data.item

// type is the list view type of the item
sealed class FoodCategoryListItem(val type: Int)
