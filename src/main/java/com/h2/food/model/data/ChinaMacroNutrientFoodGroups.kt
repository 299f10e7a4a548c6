/*
 * Fixed MacroNutrient values for the nine food groups; every group except alcohol starts with 90,
 * and juice and softDrink are identical.
 */
package com.h2.food.model.data

@Suppress("MagicNumber")
class ChinaMacroNutrientFoodGroups : MacroNutrientFoodGroups(
    grain = MacroNutrient(90, 2, 20, 0),
    protein = MacroNutrient(90, 9, 0, 6),
    vegetable = MacroNutrient(90, 5, 17, 0),
    fruit = MacroNutrient(90, 1, 21, 0),
    dairy = MacroNutrient(90, 5, 6, 5),
    oil = MacroNutrient(90, 0, 0, 9),
    alcohol = MacroNutrient(125, 0, 0, 0),
    juice = MacroNutrient(90, 0, 22, 0),
    softDrink = MacroNutrient(90, 0, 22, 0),
)
