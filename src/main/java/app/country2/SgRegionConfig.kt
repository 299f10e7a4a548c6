package app.country2

import app.food.FoodItemModel
import com.h2.food.model.data.DefaultFoodMacroNutrient
import com.h2.food.model.data.FoodGroupsMacroNutrient

/**
 * Overrides the enabled and VIP flags, title, food groups, redirect URI, units and default macro;
 * everything else delegates to defaultContent.
 */
class SgRegionConfig(defaultContent: FoodItemModel = DefaultLocalization()) : FoodItemModel by defaultContent {

    override fun isEnabled(): Boolean = true

    override val title: String = "Rice"

    override val isVip: Boolean = true

    override fun getFoodGroups(): FoodGroupsMacroNutrient = FoodGroupsMacroNutrient.Singapore

    override fun getAuthRedirectUri(): String =
        "https://play.google.com/store/apps/details?id=com.freestylelibre.app.sg"

    /**
     * This region reports non-metric units.
     */
    override fun isMetric(): Boolean = false

    override fun getDefaultMacro(): DefaultFoodMacroNutrient = DefaultFoodMacroNutrient.Singapore

    companion object
}
