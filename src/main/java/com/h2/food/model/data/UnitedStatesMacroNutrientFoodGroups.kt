package com.h2.food.model.data

/**
 * Fixed MacroNutrient values for the nine food groups, returned by key through getMacroNutrient;
 * fruit, juice and softDrink here hold identical values.
 */
@Suppress("MagicNumber")
class UnitedStatesMacroNutrientFoodGroups : MacroNutrientFoodGroups(
    grain = MacroNutrient(80, 2, 15, 1),
    protein = MacroNutrient(75, 7, 0, 5),
    vegetable = MacroNutrient(25, 2, 5, 0),
    fruit = MacroNutrient(60, 0, 15, 0),
    dairy = MacroNutrient(120, 8, 12, 5),
    oil = MacroNutrient(45, 0, 0, 5),
    alcohol = MacroNutrient(125, 0, 0, 0),
    juice = MacroNutrient(60, 0, 15, 0),
    softDrink = MacroNutrient(60, 0, 15, 0),
)
