/*
 * Declares the nutrition values an item exposes: a drawable icon id, a TargetRange.DietTarget
 * unit, metric, image and custom flags, and two macro nutrient models.
 */
package app.food

import androidx.annotation.DrawableRes
import app.settings2.TargetRange
import com.h2.food.model.data.DefaultFoodMacroNutrient
import com.h2.food.model.data.FoodGroupsMacroNutrient

interface FoodNutritionInfo {
    @get:DrawableRes
    val iconRes: Int

    val macroUnit: TargetRange.DietTarget
    val isMetric: Boolean
    val hasImage: Boolean
    val isCustom: Boolean
    val foodGroups: FoodGroupsMacroNutrient
    val defaultMacro: DefaultFoodMacroNutrient
}
