package com.h2.dashboard.model.diet

import androidx.annotation.StringRes
import com.h2.dashboard.model.StateValue
import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.FoodNutritionDiaryInfo

/**
 * EmptyDietMealItem represent meal diary items. Example usage:
 *
 * "Breakfast" title + Glucose Before and After Meal + Food diary
 *
 */
data class EmptyDietMealItem(
    @StringRes val mealTypeResId: Int,
    val stateGlucoseBefore: StateValue? = null,
    val stateGlucoseAfter: StateValue? = null,
    val glucoseUnit: Int,
    val foodList: List<BaseFood>,
    val foodNutritionDiaryInfo: FoodNutritionDiaryInfo,
    val isSaltEquivalentSupported: Boolean
) : DietDailyItem()
