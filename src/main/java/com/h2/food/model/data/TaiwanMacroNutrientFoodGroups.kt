package com.h2.food.model.data

/**
 * Fixed MacroNutrient values for the nine food groups, read by key via getMacroNutrient; fruit,
 * juice and softDrink share the values 60, 0, 15, 0.
 */
@Suppress("MagicNumber")
class TaiwanMacroNutrientFoodGroups : MacroNutrientFoodGroups(
    grain = MacroNutrient(70, 2, 15, 0),
    protein = MacroNutrient(75, 7, 0, 5),
    vegetable = MacroNutrient(25, 1, 5, 0),
    fruit = MacroNutrient(60, 0, 15, 0),
    dairy = MacroNutrient(120, 8, 12, 4),
    oil = MacroNutrient(45, 0, 0, 5),
    alcohol = MacroNutrient(125, 0, 0, 0),
    juice = MacroNutrient(60, 0, 15, 0),
    softDrink = MacroNutrient(60, 0, 15, 0),
)
