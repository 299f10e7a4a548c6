/*
 * Holds serving amounts for nine food groups and returns them by the same string keys that
 * MacroNutrientFoodGroups.getMacroNutrient accepts. Amounts are set only through the two public
 * constructors: one records a single serving from a DefaultFood, the other copies six group totals
 * from FoodGroups. Nothing here changes the fields after construction.
 */
package com.h2.food.model.data

class NutrientComposition private constructor(
    private var grainAmount: Float = 0F,
    private var proteinAmount: Float = 0F,
    private var vegetableAmount: Float = 0F,
    private var fruitAmount: Float = 0F,
    private var dairyAmount: Float = 0F,
    private var oilAmount: Float = 0F,
    private var alcoholAmount: Float = 0F,
    private var juiceAmount: Float = 0F,
    private var softDrinkAmount: Float = 0F,
) {
    // A default food counts as one serving of the first group it belongs to
    constructor(defaultFood: DefaultFood) : this() {
        // A food that passes several checks is counted only once, under the earliest: one that is
        // both protein and dairy gets proteinAmount = 1 while dairyAmount stays 0. A food that
        // passes none leaves every amount at 0.
        when {
            defaultFood.isGrain() -> grainAmount = 1F
            defaultFood.isProtein() -> proteinAmount = 1F
            defaultFood.isVegetable() -> vegetableAmount = 1F
            defaultFood.isFruit() -> fruitAmount = 1F
            defaultFood.isDairy() -> dairyAmount = 1F
            defaultFood.isOil() -> oilAmount = 1F
            defaultFood.isAlcohol() -> alcoholAmount = 1F
            defaultFood.isJuice() -> juiceAmount = 1F
            defaultFood.isSoftDrink() -> softDrinkAmount = 1F
        }
    }
    /**
     * Only six groups are copied; alcohol, juice and softDrink keep their 0 defaults, so
     * getNutrientAmount returns 0 for those keys on objects built this way.
     */
    constructor(groups: FoodGroups) : this(
        grainAmount = groups.grain,
        proteinAmount = groups.protein,
        vegetableAmount = groups.vegetable,
        fruitAmount = groups.fruit,
        dairyAmount = groups.dairy,
        oilAmount = groups.oil,
    )

    /**
     * Same key set as getMacroNutrient, including "soft_drink"; an unknown key returns 0 rather
     * than failing.
     */
    fun getNutrientAmount(foodType: String): Float = when (foodType) {
        "grain" -> grainAmount
        "protein" -> proteinAmount
        "vegetable" -> vegetableAmount
        "fruit" -> fruitAmount
        "dairy" -> dairyAmount
        "oil" -> oilAmount
        "alcohol" -> alcoholAmount
        "juice" -> juiceAmount
        "soft_drink" -> softDrinkAmount
        else -> 0F
    }
}
