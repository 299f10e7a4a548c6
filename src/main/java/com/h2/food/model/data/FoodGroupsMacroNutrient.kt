/*
 * Looks up a MacroNutrient (calories, protein, carbohydrate, fat, fiber) for a FoodCategory from
 * one of several fixed region tables. Each data object subclass passes six MacroNutrient values to
 * the sealed base constructor. The fields are private, so getMacroNutrient is the only way to read
 * them back. Because the class is sealed and every subclass is a singleton, a when over
 * FoodGroupsMacroNutrient can be exhaustive, and each region's table exists once. Callers pick a
 * region object first, then query it by category.
 */
package com.h2.food.model.data

import com.h2.food.model.enums.FoodCategory

/**
 * Every region must supply all six fields, so none of the six handled categories is left unset;
 * the values are fixed once the object is built.
 */
sealed class FoodGroupsMacroNutrient(
    private val grain: MacroNutrient,
    private val protein: MacroNutrient,
    private val vegetable: MacroNutrient,
    private val fruit: MacroNutrient,
    private val dairy: MacroNutrient,
    private val oil: MacroNutrient,
) {
    /**
     * For the six handled categories this returns the stored instance, so repeated calls on one
     * region give back the same MacroNutrient object; for example, China with GRAIN yields
     * calories 90, protein 2, carbohydrate 20, fat 0 and fiber 2.5. Any other category reaches the
     * else branch, which builds a new MacroNutrient from its default arguments on every call.
     */
    fun getMacroNutrient(foodCategory: FoodCategory) = when (foodCategory) {
        FoodCategory.GRAIN -> grain
        FoodCategory.PROTEIN -> protein
        FoodCategory.VEGETABLES -> vegetable
        FoodCategory.FRUITS -> fruit
        FoodCategory.DAIRY -> dairy
        FoodCategory.OIL -> oil
        else -> MacroNutrient()
    }

    /**
     * China gives every group the same calories value, 90, so here only the gram and fiber figures
     * depend on the category.
     */
    data object China : FoodGroupsMacroNutrient(
        grain = MacroNutrient(calories = 90, protein = 2, carbohydrate = 20, fat = 0, fiber = 2.5f),
        protein = MacroNutrient(calories = 90, protein = 9, carbohydrate = 0, fat = 6, fiber = 0f),
        vegetable = MacroNutrient(calories = 90, protein = 5, carbohydrate = 17, fat = 0, fiber = 8.5f),
        fruit = MacroNutrient(calories = 90, protein = 1, carbohydrate = 21, fat = 0, fiber = 2.8f),
        dairy = MacroNutrient(calories = 90, protein = 5, carbohydrate = 6, fat = 5, fiber = 0f),
        oil = MacroNutrient(calories = 90, protein = 0, carbohydrate = 0, fat = 9, fiber = 0f),
    )

    /**
     * Japan follows the same pattern with 80 calories for every group, and its oil entry keeps fat
     * 9 like China's.
     */
    data object Japan : FoodGroupsMacroNutrient(
        grain = MacroNutrient(calories = 80, protein = 2, carbohydrate = 18, fat = 0, fiber = 1.8f),
        protein = MacroNutrient(calories = 80, protein = 8, carbohydrate = 1, fat = 5, fiber = 0f),
        vegetable = MacroNutrient(calories = 80, protein = 4, carbohydrate = 14, fat = 1, fiber = 6.5f),
        fruit = MacroNutrient(calories = 80, protein = 1, carbohydrate = 19, fat = 0, fiber = 2.7f),
        dairy = MacroNutrient(calories = 80, protein = 4, carbohydrate = 7, fat = 4, fiber = 0f),
        oil = MacroNutrient(calories = 80, protein = 0, carbohydrate = 0, fat = 9, fiber = 0f),
    )

    /**
     * United States calories vary by group, from 25 for vegetables to 120 for dairy.
     */
    data object UnitedStates : FoodGroupsMacroNutrient(
        grain = MacroNutrient(calories = 80, protein = 2, carbohydrate = 15, fat = 1, fiber = 1.5f),
        protein = MacroNutrient(calories = 75, protein = 7, carbohydrate = 0, fat = 5, fiber = 0f),
        vegetable = MacroNutrient(calories = 25, protein = 2, carbohydrate = 5, fat = 0, fiber = 2.5f),
        fruit = MacroNutrient(calories = 60, protein = 0, carbohydrate = 15, fat = 0, fiber = 2f),
        dairy = MacroNutrient(calories = 120, protein = 8, carbohydrate = 12, fat = 5, fiber = 0f),
        oil = MacroNutrient(calories = 45, protein = 0, carbohydrate = 0, fat = 5, fiber = 0f),
    )

    /**
     * Singapore's grain and protein entries equal Canada's, and its dairy entry has twice the
     * United States calories, protein and carbohydrate but fat 8 rather than 10.
     */
    data object Singapore : FoodGroupsMacroNutrient(
        grain = MacroNutrient(calories = 140, protein = 4, carbohydrate = 30, fat = 0, fiber = 3f),
        protein = MacroNutrient(calories = 150, protein = 14, carbohydrate = 0, fat = 10, fiber = 0f),
        vegetable = MacroNutrient(calories = 25, protein = 1, carbohydrate = 5, fat = 0, fiber = 2.5f),
        fruit = MacroNutrient(calories = 60, protein = 0, carbohydrate = 15, fat = 0, fiber = 2f),
        dairy = MacroNutrient(calories = 240, protein = 16, carbohydrate = 24, fat = 8, fiber = 0f),
        oil = MacroNutrient(calories = 45, protein = 0, carbohydrate = 0, fat = 5, fiber = 0f),
    )

    /**
     * Australia is the only region here whose oil entry is 40 calories with fat 4.
     */
    data object Australia : FoodGroupsMacroNutrient(
        grain = MacroNutrient(calories = 75, protein = 2, carbohydrate = 15, fat = 1, fiber = 1.5f),
        protein = MacroNutrient(calories = 125, protein = 16, carbohydrate = 0, fat = 5, fiber = 0f),
        vegetable = MacroNutrient(calories = 25, protein = 1, carbohydrate = 5, fat = 0, fiber = 2.5f),
        fruit = MacroNutrient(calories = 60, protein = 1, carbohydrate = 15, fat = 0, fiber = 2f),
        dairy = MacroNutrient(calories = 120, protein = 8, carbohydrate = 15, fat = 5, fiber = 0f),
        oil = MacroNutrient(calories = 40, protein = 0, carbohydrate = 0, fat = 4, fiber = 0f),
    )

    /**
     * Canada's dairy entry matches Taiwan's exactly: 120 calories, protein 8, carbohydrate 12, fat
     * 4.
     */
    data object Canada : FoodGroupsMacroNutrient(
        grain = MacroNutrient(calories = 140, protein = 4, carbohydrate = 30, fat = 0, fiber = 3f),
        protein = MacroNutrient(calories = 150, protein = 14, carbohydrate = 0, fat = 10, fiber = 0f),
        vegetable = MacroNutrient(calories = 25, protein = 2, carbohydrate = 5, fat = 0, fiber = 2.5f),
        fruit = MacroNutrient(calories = 60, protein = 0, carbohydrate = 15, fat = 0, fiber = 2f),
        dairy = MacroNutrient(calories = 120, protein = 8, carbohydrate = 12, fat = 4, fiber = 0f),
        oil = MacroNutrient(calories = 45, protein = 0, carbohydrate = 0, fat = 5, fiber = 0f),
    )

    /**
     * Korea has the lowest vegetable calories here, 20, and the only dairy entry with fat 2.
     */
    data object Korea : FoodGroupsMacroNutrient(
        grain = MacroNutrient(calories = 100, protein = 2, carbohydrate = 23, fat = 0, fiber = 2.3f),
        protein = MacroNutrient(calories = 75, protein = 8, carbohydrate = 0, fat = 5, fiber = 0f),
        vegetable = MacroNutrient(calories = 20, protein = 2, carbohydrate = 3, fat = 0, fiber = 1.5f),
        fruit = MacroNutrient(calories = 50, protein = 0, carbohydrate = 12, fat = 0, fiber = 1.6f),
        dairy = MacroNutrient(calories = 80, protein = 6, carbohydrate = 10, fat = 2, fiber = 0f),
        oil = MacroNutrient(calories = 45, protein = 0, carbohydrate = 0, fat = 5, fiber = 0f),
    )

    /**
     * Taiwan's grain, at 70 calories, is the lowest grain figure among these regions.
     */
    data object Taiwan : FoodGroupsMacroNutrient(
        grain = MacroNutrient(calories = 70, protein = 2, carbohydrate = 15, fat = 0, fiber = 1.5f),
        protein = MacroNutrient(calories = 75, protein = 7, carbohydrate = 0, fat = 5, fiber = 0f),
        vegetable = MacroNutrient(calories = 25, protein = 1, carbohydrate = 5, fat = 0, fiber = 2.5f),
        fruit = MacroNutrient(calories = 60, protein = 0, carbohydrate = 15, fat = 0, fiber = 2f),
        dairy = MacroNutrient(calories = 120, protein = 8, carbohydrate = 12, fat = 4, fiber = 0f),
        oil = MacroNutrient(calories = 45, protein = 0, carbohydrate = 0, fat = 5, fiber = 0f),
    )

    /**
     * Egypt's dairy entry pairs 55 calories with protein 8, carbohydrate 15 and fat 3; calories
     * are stored as given and are not derived from the gram values.
     */
    data object Egypt : FoodGroupsMacroNutrient(
        grain = MacroNutrient(calories = 80, protein = 3, carbohydrate = 15, fat = 1, fiber = 1.5f),
        protein = MacroNutrient(calories = 75, protein = 7, carbohydrate = 0, fat = 5, fiber = 0f),
        vegetable = MacroNutrient(calories = 25, protein = 2, carbohydrate = 5, fat = 0, fiber = 2.5f),
        fruit = MacroNutrient(calories = 60, protein = 0, carbohydrate = 15, fat = 0, fiber = 2f),
        dairy = MacroNutrient(calories = 55, protein = 8, carbohydrate = 15, fat = 3, fiber = 0f),
        oil = MacroNutrient(calories = 45, protein = 0, carbohydrate = 0, fat = 5, fiber = 0f),
    )
}
