/*
 * Holds serving counts per food group. It is set either by giving one default food's group a
 * single serving or by copying the amounts from FoodGroups. Amounts are read back by FoodCategory
 * or by string key, and only the string lookup returns the alcohol, juice and soft-drink counts.
 */
package com.h2.food.model.data

import com.h2.food.model.enums.FoodCategory

/**
 * Private, with all-zero defaults, so any group that a secondary constructor does not set stays 0.
 * The FoodGroups constructor never sets the drink amounts.
 */
class FoodServingBreakdown private constructor(
    private var grainAmount: Float = 0f,
    private var proteinAmount: Float = 0f,
    private var vegetableAmount: Float = 0f,
    private var fruitAmount: Float = 0f,
    private var dairyAmount: Float = 0f,
    private var oilAmount: Float = 0f,
    private var alcoholAmount: Float = 0f,
    private var juiceAmount: Float = 0f,
    private var softDrinkAmount: Float = 0f
) {

    constructor(defaultFood: DefaultFood) : this() {
        // The first matching check wins, so a food in several groups counts only toward the
        // earliest one. A food matching none leaves every amount at 0.
        when {
            defaultFood.isGrain() -> grainAmount = 1f
            defaultFood.isProtein() -> proteinAmount = 1f
            defaultFood.isVegetable() -> vegetableAmount = 1f
            defaultFood.isFruit() -> fruitAmount = 1f
            defaultFood.isDairy() -> dairyAmount = 1f
            defaultFood.isOil() -> oilAmount = 1f
            defaultFood.isAlcohol() -> alcoholAmount = 1f
            defaultFood.isJuice() -> juiceAmount = 1f
            defaultFood.isSoftDrink() -> softDrinkAmount = 1f
        }
    }

    /**
     * Calculate number of food (in serving size) of each food group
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
     * Any category other than these six returns 0.
     */
    fun getNutrientAmount(foodCategory: FoodCategory): Float {
        return when (foodCategory) {
            FoodCategory.GRAIN -> grainAmount
            FoodCategory.PROTEIN -> proteinAmount
            FoodCategory.VEGETABLES -> vegetableAmount
            FoodCategory.FRUITS -> fruitAmount
            FoodCategory.DAIRY -> dairyAmount
            FoodCategory.OIL -> oilAmount
            else -> 0f
        }
    }

    /**
     * Getter for the breakdown of nutrient construct
     *
     * @param foodType food type key, such as "grain" or "soft_drink"
     */
    fun getNutrientAmount(foodType: String): Float {
        // Keys must match exactly: "soft_drink" returns the soft-drink count, while unknown or
        // differently cased keys return 0.
        return when (foodType) {
            "protein" -> proteinAmount
            "vegetable" -> vegetableAmount
            "fruit" -> fruitAmount
            "dairy" -> dairyAmount
            "grain" -> grainAmount
            "oil" -> oilAmount
            "alcohol" -> alcoholAmount
            "juice" -> juiceAmount
            "soft_drink" -> softDrinkAmount
            else -> 0f
        }
    }
}
