/*
 * Per-item calories and macronutrients, all defaulting to zero.
 */
package com.h2.food.model.data

data class MacroNutrient(
    val calories: Int = 0, val protein: Int = 0,
    val carbohydrate: Int = 0, val fat: Int = 0, val fiber: Float = 0F
)
