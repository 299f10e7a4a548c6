/*
 * Holds one daily diet summary row: its target, nutrition info that may be null, salt-equivalent
 * support, and a mutable expanded state.
 */
package com.h2.dashboard.model.diet

import com.h2.food.model.data.FoodNutritionDiaryInfo
import app.settings2.TargetRange.DietTarget

data class DietSummaryItem(
    val targetDiet: DietTarget,
    val foodNutritionDiaryInfo: FoodNutritionDiaryInfo?,
    val isSaltEquivalentSupported: Boolean,
    var isExpanded: Boolean,
) : DietDailyItem()
