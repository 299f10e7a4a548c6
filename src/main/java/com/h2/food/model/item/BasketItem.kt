/*
 * Holds one food with its selected quantity and nutrition total; all fields are reassignable.
 */
package com.h2.food.model.item

import com.h2.food.model.data.Food
import com.h2.food.model.data.Nutrition

data class BasketItem(
  var food: Food,
  var selectedNumber: Float,
  var totalNutrition: Nutrition
)
