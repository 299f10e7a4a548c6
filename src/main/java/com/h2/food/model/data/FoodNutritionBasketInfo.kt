/*
 * Pairs a Float calorie total with a Float carbohydrate total as a value type.
 */
package com.h2.food.model.data

data class FoodNutritionBasketInfo(
    val totalCalories: Float,
    val totalCarbohydrate: Float
)
