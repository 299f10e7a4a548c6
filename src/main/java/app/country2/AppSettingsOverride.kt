package app.country2

import app.food.FoodItemModel

/**
 * Settings that report [isSelected] as true and delegate everything else to the default content.
 */
class AppSettingsOverride(
    private val delegate: FoodItemModel = DefaultLocalization()
) : FoodItemModel by delegate {

    /**
     * The getter is constant, so the delegate's isSelected value is never read.
     */
    override val isSelected: Boolean
        get() = true

    companion object
}
