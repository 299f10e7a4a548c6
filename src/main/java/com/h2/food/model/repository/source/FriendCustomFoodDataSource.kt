/*
 * Store of custom foods that can be replaced, cleared, looked up by id with a unit, or matched
 * against diary entries.
 */
package com.h2.food.model.repository.source

import com.h2.diary.data.model.DiaryData
import com.h2.food.model.data.Food

interface FriendCustomFoodDataSource {

    fun deleteAll()

    fun getFood(id: Long, foodUnit: String): Food?

    fun setCustomFoods(foodList: List<Food>)

    fun toCustomFoodList(diaryCustomFoodList: List<DiaryData.CustomFood>): List<Food>

}
