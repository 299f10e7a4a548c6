/*
 * Forwards to the wrapped FoodItemModel, DefaultLocalization by default, except for seven members.
 * These pin the Singapore food groups and default macros, turn off metric units, and set a fixed
 * title and store link.
 */
package app.country2

import app.food.FoodItemModel
import com.h2.food.model.data.DefaultFoodMacroNutrient
import com.h2.food.model.data.FoodGroupsMacroNutrient

class SgRegionConfig(defaultContent: FoodItemModel = DefaultLocalization()) : FoodItemModel by defaultContent {

    override val isEnabled: Boolean get() = true

    /**
     * title and isVip are stored once at construction, unlike the get() members, which are
     * evaluated on each read.
     */
    override val title: String = "Rice"

    override val isVip: Boolean = true

    override val foodGroups: FoodGroupsMacroNutrient get() = FoodGroupsMacroNutrient.Singapore

    override val redirectUri: String get() =
        "https://play.google.com/store/apps/details?id=com.freestylelibre.app.sg"

    override val isMetric: Boolean get() = false

    override val defaultMacro: DefaultFoodMacroNutrient get() = DefaultFoodMacroNutrient.Singapore

    companion object
}
