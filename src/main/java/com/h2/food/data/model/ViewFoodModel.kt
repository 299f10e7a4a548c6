/*
 * Pairs a Food with a serving amount, a selection flag and origin flags; EditFoodInfoData holds it
 * twice.
 */
package com.h2.food.data.model

import java.io.Serializable

data class ViewFoodModel(var food: Food, var serving: Float, var isSelected: Boolean, var isFromDiary: Boolean, var isFromIngredients: Boolean, var isFromMessage: Boolean = false) : Serializable
