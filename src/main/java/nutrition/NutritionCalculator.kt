/*
 * Computes nutrition totals for foods, default foods, diaries, diary list items and baskets. Every
 * total goes through baseFoodNutrition, which picks foodNutrition or defaultFoodNutrition by
 * subtype and applies a serving count. foodNutrition prefers summed ingredients, then food groups,
 * then the food's stored per-unit nutrition. Food-group and default-food nutrition are built by
 * weighting macro values from the two injected tables by serving-breakdown amounts.
 */
package nutrition

import com.h2.diary.data.model.Diary
import com.h2.food.model.annotation.FoodType
import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.DefaultFoodMacroNutrient
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodGroups
import com.h2.food.model.data.FoodGroupsMacroNutrient
import com.h2.food.model.data.FoodNutritionBasketInfo
import com.h2.food.model.data.FoodNutritionDiaryInfo
import com.h2.food.model.data.FoodServingBreakdown
import com.h2.food.model.data.MacroNutrient
import com.h2.food.model.data.Nutrition
import com.h2.food.model.enums.FoodCategory
import com.h2.food.model.item.BasketItem
import com.h2.food.model.item.DiaryFoodListItem

/**
 * The two tables supply macro values per FoodCategory and per FoodType for a default food; the
 * calculator keeps no mutable state of its own.
 */
class NutritionCalculator(
    private val foodGroupsMacroNutrient: FoodGroupsMacroNutrient,
    private val defaultFoodMacroNutrient: DefaultFoodMacroNutrient
) {
    /**
     * Dispatches on the first element only, so every element must share its type, since each one
     * is cast. An empty list or any other element type gives zero totals.
     */
    fun <T> basketInfo(list: List<T>): FoodNutritionBasketInfo {
        return when (list.firstOrNull()) {
            is BasketItem -> {
                val foodAndServing = list.map {
                    it as BasketItem
                    // Basket items use their selectedNumber as the serving.
                    it.food to it.selectedNumber
                }

                sumBasketNutrition(foodAndServing)
            }

            is BaseFood -> {
                val foodAndServing = list.map {
                    it as BaseFood
                    // Plain foods count at their default serving.
                    it to it.defaultServing
                }
                sumBasketNutrition(foodAndServing)
            }

            else -> FoodNutritionBasketInfo(
                0.0f,
                0.0f,
            )
        }
    }

    fun defaultFoodNutrition(defaultFood: DefaultFood): Nutrition {
        val servingBreakdown = FoodServingBreakdown(defaultFood)
        val nutrition = Nutrition()

        // For each FoodType, adds that type's macro values scaled by the breakdown's amount for
        // it. Only the five nutrients handled by addMacroNutrient are added here.
        FoodType.values().forEach { type ->
            val macroNutrient =
                defaultFoodMacroNutrient.getMacroNutrient(
                    foodType = type,
                    foodId = defaultFood.id
                )
            val value = servingBreakdown.getNutrientAmount(type)
            addMacroNutrient(nutrition, macroNutrient, value)

        }

        return nutrition

    }

    /**
     * Sums each diary's default and custom foods at their default serving; an empty list gives all
     * zeros.
     */
    fun diaryNutritionInfo(diaryList: List<Diary>): FoodNutritionDiaryInfo {
        var caloriesSum = 0f
        var carbohydrateSum = 0f
        var proteinSum = 0f
        var fatSum = 0f
        var fiberSum = 0f
        var sodiumSum = 0f

        for (diary in diaryList) {
            val diaryFoodList = diary.defaultFoodList + diary.customFoodList

            for (food in diaryFoodList) {
                val foodNutrition = baseFoodNutrition(
                    baseFood = food,
                    serving = food.defaultServing
                )

                caloriesSum += foodNutrition.calories
                carbohydrateSum += foodNutrition.carbohydrate
                proteinSum += foodNutrition.protein
                fatSum += foodNutrition.fat
                fiberSum += foodNutrition.fiber
                sodiumSum += foodNutrition.sodium
            }
        }

        return FoodNutritionDiaryInfo(
            totalCalories = caloriesSum,
            totalCarbohydrate = carbohydrateSum,
            totalProteins = proteinSum,
            totalFat = fatSum,
            totalFiber = fiberSum,
            totalSodium = sodiumSum
        )
    }

    /**
     * Like diaryNutritionInfo, but each item's selectedNumber is its serving; a null list gives
     * all zeros.
     */
    fun diaryFoodListNutritionInfo(diaryFoodListItems: List<DiaryFoodListItem>?): FoodNutritionDiaryInfo {
        var caloriesSum = 0f
        var carbohydrateSum = 0f
        var proteinSum = 0f
        var fatSum = 0f
        var fiberSum = 0f
        var sodiumSum = 0f
        diaryFoodListItems?.forEach { foodListItem ->
            val foodNutrition = baseFoodNutrition(
                baseFood = foodListItem.baseFood,
                serving = foodListItem.selectedNumber
            )

            caloriesSum += foodNutrition.calories
            carbohydrateSum += foodNutrition.carbohydrate
            proteinSum += foodNutrition.protein
            fatSum += foodNutrition.fat
            fiberSum += foodNutrition.fiber
            sodiumSum += foodNutrition.sodium
        }
        return FoodNutritionDiaryInfo(
            totalCalories = caloriesSum,
            totalCarbohydrate = carbohydrateSum,
            totalProteins = proteinSum,
            totalFat = fatSum,
            totalFiber = fiberSum,
            totalSodium = sodiumSum
        )
    }

    fun foodGroupsNutrition(foodGroups: FoodGroups): Nutrition {
        val servingBreakdown = FoodServingBreakdown(foodGroups)
        val nutrition = Nutrition()
        // Same weighting as defaultFoodNutrition, keyed by FoodCategory instead of FoodType.
        FoodCategory.entries
            .forEach { category ->

                addMacroNutrient(
                    nutrition = nutrition,
                    macroNutrient = foodGroupsMacroNutrient.getMacroNutrient(category),
                    value = servingBreakdown.getNutrientAmount(category)
                )
            }

        return nutrition
    }

    fun foodNutrition(food: Food): Nutrition {
        return when {
            // Order matters: a food with both ingredients and food groups ignores its groups, and
            // either one overrides the food's own nutritions.
            food.ingredients.isNotEmpty() -> {
                sumIngredientsNutrition(food.ingredients)
            }

            food.foodGroups?.isNotEmpty() == true -> {
                foodGroupsNutrition(food.foodGroups!!)
            }

            else -> {
                // A missing nutritions map, or no entry for defaultUnit, gives an empty
                // Nutrition().
                food.nutritions?.get(food.defaultUnit) ?: Nutrition()
            }
        }
    }

    fun baseFoodNutrition(baseFood: BaseFood, serving: Float): Nutrition {
        // There is no else branch, so these branches must cover every BaseFood subtype; a new
        // subtype needs a branch here.
        return when (baseFood) {
            is Food -> foodNutrition(baseFood).multiplyNutritionByServing(serving)
            is DefaultFood -> defaultFoodNutrition(baseFood).multiplyNutritionByServing(serving)
        }
    }

    /**
     * Adds macro times value into nutrition in place, for calories, carbohydrate, protein, fat and
     * fiber only. Example: 90 calories per unit at a value of 2 adds 180.
     */
    private fun addMacroNutrient(nutrition: Nutrition, macroNutrient: MacroNutrient, value: Float) {
        nutrition.apply {
            calories += (macroNutrient.calories * value)
            carbohydrate += (macroNutrient.carbohydrate * value)
            protein += (macroNutrient.protein * value)
            fat += (macroNutrient.fat * value)
            fiber += (macroNutrient.fiber * value)
        }
    }


    private fun sumIngredientsNutrition(ingredientsInFood: List<Food>): Nutrition {
        val nutrition = Nutrition()
        // Each ingredient counts at its default unit's nutrition and its default serving. An
        // ingredient with no such entry is skipped: return@forEach ends only that iteration.
        ingredientsInFood.forEach { food ->
            val defaultNutrition = food
                .nutritions
                ?.get(food.defaultUnit)
                ?.multiplyNutritionByServing(food.defaultServing)
                ?: return@forEach

            // Unlike addMacroNutrient, this also sums sugar, net carbs, the fat subtypes,
            // cholesterol, sodium and potassium.
            nutrition.apply {
                calories += defaultNutrition.calories
                carbohydrate += defaultNutrition.carbohydrate
                fiber += defaultNutrition.fiber
                sugar += defaultNutrition.sugar
                netCarbs += defaultNutrition.netCarbs
                protein += defaultNutrition.protein
                fat += defaultNutrition.fat
                transFat += defaultNutrition.transFat
                saturatedFat += defaultNutrition.saturatedFat
                polyunsaturatedFat += defaultNutrition.polyunsaturatedFat
                monounsaturatedFat += defaultNutrition.monounsaturatedFat
                cholesterol += defaultNutrition.cholesterol
                sodium += defaultNutrition.sodium
                potassium += defaultNutrition.potassium
            }
        }

        return nutrition
    }

    /**
     * Only calories and carbohydrate are totalled; baseFoodNutrition's other nutrients are
     * dropped.
     */
    private fun sumBasketNutrition(list: List<Pair<BaseFood, Float>>): FoodNutritionBasketInfo {
        var caloriesSum = 0f
        var carbohydrateSum = 0f

        for ((baseFood, serving) in list) {
            val foodNutrition = baseFoodNutrition(
                baseFood = baseFood,
                serving = serving
            )

            caloriesSum += foodNutrition.calories
            carbohydrateSum += foodNutrition.carbohydrate
        }

        return FoodNutritionBasketInfo(
            totalCalories = caloriesSum,
            totalCarbohydrate = carbohydrateSum
        )
    }
}
