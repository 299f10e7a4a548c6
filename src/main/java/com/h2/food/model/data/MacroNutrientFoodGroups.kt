/*
 * Base class that stores one MacroNutrient per food group and returns it by string key; each
 * subclass passes in its own nine values through the constructor, and because the class is sealed,
 * every new set must be another subclass next to these.
 */
package com.h2.food.model.data

sealed class MacroNutrientFoodGroups(
    private val grain: MacroNutrient,
    private val protein: MacroNutrient,
    private val vegetable: MacroNutrient,
    private val fruit: MacroNutrient,
    private val dairy: MacroNutrient,
    private val oil: MacroNutrient,
    private val alcohol: MacroNutrient,
    private val juice: MacroNutrient,
    private val softDrink: MacroNutrient,
) {
    /**
     * Keys must match exactly, so "soft_drink" uses an underscore though the field is softDrink,
     * and "Grain" or "softDrink" fall to the all-zero result.
     */
    fun getMacroNutrient(foodType: String): MacroNutrient = when (foodType) {
        "grain" -> grain
        "protein" -> protein
        "vegetable" -> vegetable
        "fruit" -> fruit
        "dairy" -> dairy
        "oil" -> oil
        "alcohol" -> alcohol
        "juice" -> juice
        "soft_drink" -> softDrink
        // Unknown food types contribute nothing
        else -> MacroNutrient(0, 0, 0, 0)
    }
}
