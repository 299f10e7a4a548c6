/*
 * Fixed MacroNutrient values for the nine food groups, returned by key through getMacroNutrient;
 * juice and softDrink share the values 100, 0, 25, 0.
 */
package com.h2.food.model.data

@Suppress("MagicNumber")
class KoreaMacroNutrientFoodGroups : MacroNutrientFoodGroups(
    grain = MacroNutrient(100, 2, 23, 0),
    protein = MacroNutrient(75, 8, 0, 5),
    vegetable = MacroNutrient(20, 2, 3, 0),
    fruit = MacroNutrient(50, 0, 12, 0),
    dairy = MacroNutrient(80, 6, 10, 2),
    oil = MacroNutrient(45, 0, 0, 5),
    alcohol = MacroNutrient(125, 0, 0, 0),
    juice = MacroNutrient(100, 0, 25, 0),
    softDrink = MacroNutrient(100, 0, 25, 0),
)
