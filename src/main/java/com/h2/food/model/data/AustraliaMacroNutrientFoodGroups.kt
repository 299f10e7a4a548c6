/*
 * Fixed MacroNutrient values for each of the nine food groups, returned by key through
 * MacroNutrientFoodGroups.getMacroNutrient; fruit, juice and softDrink here hold identical values.
 */
package com.h2.food.model.data

@Suppress("MagicNumber")
class AustraliaMacroNutrientFoodGroups : MacroNutrientFoodGroups(
    grain = MacroNutrient(75, 2, 15, 1),
    protein = MacroNutrient(125, 16, 0, 5),
    vegetable = MacroNutrient(25, 1, 5, 0),
    fruit = MacroNutrient(60, 1, 15, 0),
    dairy = MacroNutrient(120, 8, 15, 5),
    oil = MacroNutrient(40, 0, 0, 4),
    alcohol = MacroNutrient(150, 0, 0, 0),
    juice = MacroNutrient(60, 1, 15, 0),
    softDrink = MacroNutrient(60, 1, 15, 0),
)
