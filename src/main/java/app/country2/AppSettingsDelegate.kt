/*
 * Delegates all content to the default localization and replaces only redirectUri with a fixed
 * store listing address.
 */
package app.country2

import app.food.FoodItemModel

class AppSettingsDelegate(
    private val delegate: FoodItemModel = DefaultLocalization()
) : FoodItemModel by delegate {

    override val redirectUri get() =
        "https://play.google.com/store/apps/details?id=com.freestylelibre.app.ae"

    companion object
}
