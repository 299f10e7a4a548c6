/*
 * Diary entry for a custom food, tagged TYPE_CUSTOM_FOOD, with a display title, an image URL and
 * AI-source checks.
 */
package com.h2.food.model.item

import com.h2.food.model.annotation.FoodDataSource
import com.h2.food.model.data.Food
import com.h2.food.model.data.Nutrition

data class DiaryFoodItem(
  override var totalFoodNutrition: Nutrition,
  val food: Food,
  val isSaltEquivalentSupported: Boolean
) : DiaryFoodListItem(TYPE_CUSTOM_FOOD, food, totalFoodNutrition) {

  /**
   * No space is added: name Rice with brand Acme gives Rice(Acme).
   */
  override val title: String = if (food.brandName.isNotEmpty()) "${food.name}(${food.brandName})" else food.name
  /**
   * Only the first photo is used; the value is empty when there are no photos.
   */
  val imageUrl: String = food.photos.firstOrNull()?.getSafePhotoUrl().orEmpty()
  fun isAIFoodItem(): Boolean = FoodDataSource.isAIFood(food.foodDataType)
  fun isLlmAIFoodItem(): Boolean = FoodDataSource.isLlmAIFood(food.foodDataType)
}
