/*
 * A diary-side EditFoodInfoData that adds a nullable list of Food items, which stays null until
 * assigned.
 */
package com.h2.diary.data.model

import com.h2.food.data.model.EditFoodInfoData
import com.h2.food.data.model.Food

class FoodInfoDataInDiary: EditFoodInfoData() {
    var tempSelectedFoodItems: ArrayList<Food>? = null
}
