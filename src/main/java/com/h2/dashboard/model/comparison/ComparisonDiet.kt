/*
 * Diet entry for comparison: calorie and carb totals with the logged foods and photos.
 */
package com.h2.dashboard.model.comparison

import com.h2.food.model.item.DiaryFoodListItem
import com.h2.models.diary.DiaryPhoto

data class ComparisonDiet(
    val calories: Float,
    val carbs: Float,
    val foods: List<DiaryFoodListItem>,
    val photos: List<DiaryPhoto>
) : ComparisonDiaryData()
