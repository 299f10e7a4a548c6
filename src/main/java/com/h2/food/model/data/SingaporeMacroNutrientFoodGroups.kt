package com.h2.food.model.data

/**
 * Fixed MacroNutrient values for the nine food groups; dairy here is exactly double Canada's 120,
 * 8, 12, 4, and fruit, juice and softDrink are identical.
 */
@Suppress("MagicNumber")
class SingaporeMacroNutrientFoodGroups : MacroNutrientFoodGroups(
    grain = MacroNutrient(140, 4, 30, 0),
    protein = MacroNutrient(150, 14, 0, 10),
    vegetable = MacroNutrient(25, 1, 5, 0),
    fruit = MacroNutrient(60, 0, 15, 0),
    dairy = MacroNutrient(240, 16, 24, 8),
    oil = MacroNutrient(45, 0, 0, 5),
    alcohol = MacroNutrient(70, 0, 0, 0),
    juice = MacroNutrient(60, 0, 15, 0),
    softDrink = MacroNutrient(60, 0, 15, 0),
)
