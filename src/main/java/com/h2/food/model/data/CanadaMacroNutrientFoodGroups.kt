/*
 * Fixed MacroNutrient values for each of the nine food groups, passed to MacroNutrientFoodGroups
 * for lookup by key; fruit, juice and softDrink here hold identical values.
 */
package com.h2.food.model.data

@Suppress("MagicNumber")
class CanadaMacroNutrientFoodGroups : MacroNutrientFoodGroups(
    grain = MacroNutrient(140, 4, 30, 0),
    protein = MacroNutrient(150, 14, 0, 10),
    vegetable = MacroNutrient(25, 2, 5, 0),
    fruit = MacroNutrient(60, 0, 15, 0),
    dairy = MacroNutrient(120, 8, 12, 4),
    oil = MacroNutrient(45, 0, 0, 5),
    alcohol = MacroNutrient(95, 0, 0, 0),
    juice = MacroNutrient(60, 0, 15, 0),
    softDrink = MacroNutrient(60, 0, 15, 0),
)
