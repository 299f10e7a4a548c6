package com.h2.food.model.data

import com.h2.food.model.annotation.FoodDataSource
import com.h2.food.model.enums.FoodCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The nutrition rules of the food model: macro shares, serving scaling, macro tables, food sources. */
class FoodNutritionRulesTest {

    @Test
    fun macroSharesFollowTheCaloriesOfEachMacroAndSumTo100() {
        // 69 g carbs = 276 kcal, 23 g protein = 92 kcal, 8 g fat = 72 kcal, of 440 kcal
        val shares = FoodNutritionDiaryInfo.createEmpty().getPercentage()

        assertEquals(63, shares.carbPercentage)
        assertEquals(21, shares.proteinPercentage)
        assertEquals(16, shares.fatPercentage)
    }

    @Test
    fun noMacrosGiveNoShares() {
        val shares = FoodNutritionDiaryInfo(totalCalories = 120f).getPercentage()

        assertEquals(0, shares.carbPercentage + shares.proteinPercentage + shares.fatPercentage)
        assertFalse(shares.isNotEmpty())
    }

    @Test
    fun servingScalesTheAmountsButNotTheDescription() {
        val nutrition = Nutrition(servingDescription = "1 cup", calories = 120f, carbohydrate = 20f, sodium = 300f)

        val scaled = nutrition.multiplyNutritionByServing(1.5f)

        assertEquals(180f, scaled.calories, 0.001f)
        assertEquals(30f, scaled.carbohydrate, 0.001f)
        assertEquals(450f, scaled.sodium, 0.001f)
        assertEquals("1 cup", scaled.servingDescription)
    }

    @Test
    fun grainOfADefaultFoodTakesItsOwnFiberAndOtherTypesTheGroupValue() {
        val bread = DefaultFoodMacroNutrient.Australia.getMacroNutrient(foodType = "grain", foodId = 2L)
        val unknownGrain = DefaultFoodMacroNutrient.Australia.getMacroNutrient(foodType = "grain", foodId = 999L)

        assertEquals(1f, bread.fiber, 0f)
        assertEquals(75, bread.calories)
        assertEquals(1.5f, unknownGrain.fiber, 0f)
        assertEquals(
            FoodGroupsMacroNutrient.Australia.getMacroNutrient(FoodCategory.OIL),
            DefaultFoodMacroNutrient.Australia.getMacroNutrient(foodType = "oil", foodId = 2L),
        )
        assertEquals(MacroNutrient(), DefaultFoodMacroNutrient.Australia.getMacroNutrient("unknown", 2L))
    }

    @Test
    fun onlyDatabaseAndLlmFoodsCanBeFavourites() {
        assertEquals(FoodDataSource.DEFAULT, FoodDataSource.valueOf(null))
        assertEquals(FoodDataSource.FOOD_AI_RECOGNITION, FoodDataSource.valueOf("H2AI"))
        assertEquals(FoodDataSource.SERVER_DATABASE, FoodDataSource.valueOf("abc"))
        assertTrue(FoodDataSource.canAddFavorite("database"))
        assertTrue(FoodDataSource.canAddFavorite("h2llmai"))
        assertFalse(FoodDataSource.canAddFavorite("custom"))
        assertFalse(FoodDataSource.canAddFavorite("h2ai"))
    }
}
