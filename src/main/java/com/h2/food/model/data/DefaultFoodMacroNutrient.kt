/*
 * Returns a MacroNutrient for a food-type string and food id, using one fixed set of values per
 * country object. Each object passes its FoodGroupsMacroNutrient counterpart for the food-group
 * types, a grain fiber table keyed by food id, and fixed alcohol, juice and soft-drink values.
 * getMacroNutrient is shared by every object and picks a value by type string. Only for grain does
 * it also swap in the table's fiber when the id is listed. Nothing changes after construction, so
 * calls may come in any order.
 */
package com.h2.food.model.data

import com.h2.food.model.enums.FoodCategory

/**
 * All constructor values are private, so callers reach them only through getMacroNutrient, and
 * each subclass is a singleton passing fixed arguments.
 */
sealed class DefaultFoodMacroNutrient(
    private val foodGroups: FoodGroupsMacroNutrient,
    private val grainFiberByFoodId: Map<Long, Float>,
    private val alcohol: MacroNutrient,
    private val juice: MacroNutrient,
    private val softDrink: MacroNutrient,
) {

    /**
     * Matching is exact and case-sensitive, so "Grain" or "fruits" fall to the else branch. foodId
     * is read only for "grain": for Canada, id 3 (RICE) yields the Canada GRAIN nutrient copied
     * with fiber 0.6f, while id 7 yields that nutrient unchanged.
     */
    fun getMacroNutrient(foodType: String, foodId: Long): MacroNutrient {
        // The keys are singular while FoodCategory uses FRUITS and VEGETABLES, so the strings
        // cannot be derived from the enum names; a new type needs its own branch here or it gets
        // MacroNutrient().
        return when (foodType) {
            "alcohol" -> alcohol
            "soft_drink" -> softDrink
            "juice" -> juice
            "grain" -> foodGroups
                .getMacroNutrient(FoodCategory.GRAIN)
                .let { nutrient ->
                    grainFiberByFoodId[foodId]
                        ?.let { nutrient.copy(fiber = it) }
                        ?: nutrient
                }
            "protein" -> foodGroups.getMacroNutrient(FoodCategory.PROTEIN)
            "dairy" -> foodGroups.getMacroNutrient(FoodCategory.DAIRY)
            "fruit" -> foodGroups.getMacroNutrient(FoodCategory.FRUITS)
            "vegetable" -> foodGroups.getMacroNutrient(FoodCategory.VEGETABLES)
            "oil" -> foodGroups.getMacroNutrient(FoodCategory.OIL)
            else -> {
                // Unknown food types fall back to the default nutrient values.
                MacroNutrient()
            }
        }
    }

    /**
     * In each object, juice and soft drink share their first four arguments and only juice passes
     * a fifth; Australia is the only object whose second argument for them is 1 rather than 0.
     */
    data object Australia : DefaultFoodMacroNutrient(
        foodGroups = FoodGroupsMacroNutrient.Australia,
        grainFiberByFoodId = mapOf(
            BREAD to 1f,
            RICE to 0.3f,
            PASTA to 1f,
            OTHER_GRAINS to 2f,
            STARCHY_VEGGIES to 2.5f,
        ),
        alcohol = MacroNutrient(
            150,
            0,
            0,
            0,
        ),
        juice = MacroNutrient(
            60,
            1,
            15,
            0,
            0.2f,
        ),
        softDrink = MacroNutrient(
            60,
            1,
            15,
            0,
        ),
    )

    /**
     * Same grain fiber table as Singapore, with each value twice the Australia one, for example
     * RICE 0.6f against 0.3f.
     */
    data object Canada : DefaultFoodMacroNutrient(
        foodGroups = FoodGroupsMacroNutrient.Canada,
        grainFiberByFoodId = mapOf(
            BREAD to 2f,
            RICE to 0.6f,
            PASTA to 2f,
            OTHER_GRAINS to 4f,
            STARCHY_VEGGIES to 5f,
        ),
        alcohol = MacroNutrient(
            95,
            0,
            0,
            0,
        ),
        juice = MacroNutrient(
            60,
            0,
            15,
            0,
            0.2f,
        ),
        softDrink = MacroNutrient(
            60,
            0,
            15,
            0,
        ),
    )

    /**
     * In every table BREAD and PASTA get equal fiber and STARCHY_VEGGIES the most, as here with
     * 1.3f, 1.3f and 3.3f.
     */
    data object China : DefaultFoodMacroNutrient(
        foodGroups = FoodGroupsMacroNutrient.China,
        grainFiberByFoodId = mapOf(
            BREAD to 1.3f,
            RICE to 0.4f,
            PASTA to 1.3f,
            OTHER_GRAINS to 2.7f,
            STARCHY_VEGGIES to 3.3f,
        ),
        alcohol = MacroNutrient(
            125,
            0,
            0,
            0,
        ),
        juice = MacroNutrient(
            90,
            0,
            22,
            0,
            0.3f,
        ),
        softDrink = MacroNutrient(
            90,
            0,
            22,
            0,
        ),
    )

    /**
     * Passes the same fiber table, alcohol, juice and soft-drink values as Taiwan and
     * UnitedStates; only foodGroups differs.
     */
    data object Egypt : DefaultFoodMacroNutrient(
        foodGroups = FoodGroupsMacroNutrient.Egypt,
        grainFiberByFoodId = mapOf(
            BREAD to 1f,
            RICE to 0.3f,
            PASTA to 1f,
            OTHER_GRAINS to 2f,
            STARCHY_VEGGIES to 2.5f,
        ),
        alcohol = MacroNutrient(
            125,
            0,
            0,
            0,
        ),
        juice = MacroNutrient(
            60,
            0,
            15,
            0,
            0.2f,
        ),
        softDrink = MacroNutrient(
            60,
            0,
            15,
            0,
        ),
    )

    data object Japan : DefaultFoodMacroNutrient(
        foodGroups = FoodGroupsMacroNutrient.Japan,
        grainFiberByFoodId = mapOf(
            BREAD to 1.2f,
            RICE to 0.4f,
            PASTA to 1.2f,
            OTHER_GRAINS to 2.4f,
            STARCHY_VEGGIES to 3f,
        ),
        alcohol = MacroNutrient(
            80,
            0,
            0,
            0,
        ),
        juice = MacroNutrient(
            80,
            0,
            20,
            0,
            0.3f,
        ),
        softDrink = MacroNutrient(
            80,
            0,
            20,
            0,
        ),
    )

    /**
     * Shares its alcohol value with China, Egypt, Taiwan and UnitedStates, but has its own fiber
     * table and drink values.
     */
    data object Korea : DefaultFoodMacroNutrient(
        foodGroups = FoodGroupsMacroNutrient.Korea,
        grainFiberByFoodId = mapOf(
            BREAD to 1.5f,
            RICE to 0.5f,
            PASTA to 1.5f,
            OTHER_GRAINS to 3.1f,
            STARCHY_VEGGIES to 3.8f,
        ),
        alcohol = MacroNutrient(
            125,
            0,
            0,
            0,
        ),
        juice = MacroNutrient(
            100,
            0,
            25,
            0,
            0.3f,
        ),
        softDrink = MacroNutrient(
            100,
            0,
            25,
            0,
        ),
    )

    /**
     * Matches Canada except for foodGroups and the alcohol value.
     */
    data object Singapore : DefaultFoodMacroNutrient(
        foodGroups = FoodGroupsMacroNutrient.Singapore,
        grainFiberByFoodId = mapOf(
            BREAD to 2f,
            RICE to 0.6f,
            PASTA to 2f,
            OTHER_GRAINS to 4f,
            STARCHY_VEGGIES to 5f,
        ),
        alcohol = MacroNutrient(
            70,
            0,
            0,
            0,
        ),
        juice = MacroNutrient(
            60,
            0,
            15,
            0,
            0.2f,
        ),
        softDrink = MacroNutrient(
            60,
            0,
            15,
            0,
        ),
    )

    /**
     * Identical to Egypt apart from foodGroups; each object holds its own copy of the values, so
     * editing one leaves the other as it is.
     */
    data object Taiwan : DefaultFoodMacroNutrient(
        foodGroups = FoodGroupsMacroNutrient.Taiwan,
        grainFiberByFoodId = mapOf(
            BREAD to 1f,
            RICE to 0.3f,
            PASTA to 1f,
            OTHER_GRAINS to 2f,
            STARCHY_VEGGIES to 2.5f,
        ),
        alcohol = MacroNutrient(
            125,
            0,
            0,
            0,
        ),
        juice = MacroNutrient(
            60,
            0,
            15,
            0,
            0.2f,
        ),
        softDrink = MacroNutrient(
            60,
            0,
            15,
            0,
        ),
    )

    /**
     * Although its arguments match Egypt and Taiwan apart from foodGroups, data object equality is
     * per type, so UnitedStates never equals Egypt.
     */
    data object UnitedStates : DefaultFoodMacroNutrient(
        foodGroups = FoodGroupsMacroNutrient.UnitedStates,
        grainFiberByFoodId = mapOf(
            BREAD to 1f,
            RICE to 0.3f,
            PASTA to 1f,
            OTHER_GRAINS to 2f,
            STARCHY_VEGGIES to 2.5f,
        ),
        alcohol = MacroNutrient(
            125,
            0,
            0,
            0,
        ),
        juice = MacroNutrient(
            60,
            0,
            15,
            0,
            0.2f,
        ),
        softDrink = MacroNutrient(
            60,
            0,
            15,
            0,
        ),
    )

    /**
     * These are the food ids that get a grain fiber override; any other grain id keeps the fiber
     * from the GRAIN value of FoodGroupsMacroNutrient. They are private, so callers must pass the
     * raw ids.
     */
    companion object {
        private const val BREAD = 2L
        private const val RICE = 3L
        private const val PASTA = 4L
        private const val OTHER_GRAINS = 5L
        private const val STARCHY_VEGGIES = 18L
    }
}
