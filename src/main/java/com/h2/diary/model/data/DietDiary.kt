/*
 * Holds one meal record of a diary, with its period, meal type, photos, default and custom foods,
 * and nutrition totals. Every field has a default, so an empty record can be built with no
 * arguments.
 */
package com.h2.diary.model.data

import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodNutritionBasketInfo
import com.h2.models.diary.DiaryPhoto

data class DietDiary(
    val diaryId: Long = -1,
    val recordId: Long = -1,
    @DiaryPeriodType.Type
    val period: String = "other",
    @DiaryMealType.Type
    val mealType: String? = null,
    val foodPhotoList: List<DiaryPhoto> = listOf(),
    val defaultFoodList: List<DefaultFood> = listOf(),
    val customFoodList: List<Food> = listOf(),
    val nutritionInfo: FoodNutritionBasketInfo = FoodNutritionBasketInfo(
        0f,
        0f,
    )
) {
    /**
     * Photos are not counted here, so a meal with only photos gives false.
     */
    val hasAnyFoods: Boolean
        get() = customFoodList.isNotEmpty() || defaultFoodList.isNotEmpty()

    fun getHasAnyPhotos(): Boolean {
        return foodPhotoList.isNotEmpty()
    }
}
