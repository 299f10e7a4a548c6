/*
 * Suspending local food store: a food is saved or updated with a save type, then read by id or
 * keyword, as recent, favorite or pending-upload lists, or mapped from diary custom foods.
 */
package com.h2.food.model.repository.source

import com.h2.diary.data.model.DiaryData
import com.h2.food.model.data.Food

interface FoodLocalDataSource {

    suspend fun saveOrUpdate(food: Food, saveType: String)

    suspend fun getRecentFoods(): List<Food>

    suspend fun getFavoriteFoods(): List<Food>

    suspend fun getFood(foodId: Long): Food?

    suspend fun toCustomFoodList(diaryCustomFoodList: List<DiaryData.CustomFood>): List<Food>

    suspend fun getNeedToUploadFoods(): List<Food>

    suspend fun getFoodsByKeyword(keyword: String): List<Food>
}
