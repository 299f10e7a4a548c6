package com.h2.food.model.data

/**
 * Calories and macros hold whole numbers; only fiber keeps a fraction.
 */
data class MacroNutrient(
    val caloriesInKcal: Int = 0, val proteinInGram: Int = 0,
    val carbohydrateInGram: Int = 0, val fatInGram: Int = 0, val fiberInGram: Float = 0F
)
