/*
 * Fixed MacroNutrient values for the nine food groups; every group, alcohol included, starts with
 * 80, and juice matches softDrink.
 */
package com.h2.food.model.data

@Suppress("MagicNumber")
class JapanMacroNutrientFoodGroups : MacroNutrientFoodGroups(
    grain = MacroNutrient(80, 2, 18, 0),
    protein = MacroNutrient(80, 8, 1, 5),
    vegetable = MacroNutrient(80, 4, 14, 1),
    fruit = MacroNutrient(80, 1, 19, 0),
    dairy = MacroNutrient(80, 4, 7, 4),
    oil = MacroNutrient(80, 0, 0, 9),
    alcohol = MacroNutrient(80, 0, 0, 0),
    juice = MacroNutrient(80, 0, 20, 0),
    softDrink = MacroNutrient(80, 0, 20, 0),
)
