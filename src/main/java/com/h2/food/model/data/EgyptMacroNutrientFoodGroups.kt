/*
 * Fixed MacroNutrient values for the nine food groups, read back through getMacroNutrient; fruit,
 * juice and softDrink here carry the same four values.
 */
package com.h2.food.model.data

@Suppress("MagicNumber")
class EgyptMacroNutrientFoodGroups : MacroNutrientFoodGroups(
    grain = MacroNutrient(80, 3, 15, 1),
    protein = MacroNutrient(75, 7, 0, 5),
    vegetable = MacroNutrient(25, 2, 5, 0),
    fruit = MacroNutrient(60, 0, 15, 0),
    dairy = MacroNutrient(55, 8, 15, 3),
    oil = MacroNutrient(45, 0, 0, 5),
    alcohol = MacroNutrient(125, 0, 0, 0),
    juice = MacroNutrient(60, 0, 15, 0),
    softDrink = MacroNutrient(60, 0, 15, 0),
)
