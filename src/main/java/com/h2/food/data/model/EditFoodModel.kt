/*
 * Bundles a Food being edited with a state string, an optional barcode and flags, and is
 * Serializable because the Serializable EditFoodInfoData holds it.
 */
package com.h2.food.data.model

import java.io.Serializable

data class EditFoodModel(var state: String,
                         var food: Food,
                         var barcode: String? = null,
                         var isFromDiary: Boolean,
                         var isFromIngredients: Boolean,
                         var isScrollToSalt: Boolean = false) : Serializable
