package app.premium.repository

import app.food.FoodItemModel

/**
 * Whether the premium introduction is offered, read from the country's localization content.
 */
class PlanRepository(private val localizationContent: FoodItemModel) {

    fun isSupported(): Boolean = localizationContent.isAvailable
}
