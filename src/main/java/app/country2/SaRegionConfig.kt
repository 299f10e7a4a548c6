/*
 * Wraps a FoodItemModel, DefaultLocalization by default, and forwards all members except
 * redirectUri, which returns this region's store listing.
 */
package app.country2

import app.food.FoodItemModel

class SaRegionConfig(defaultContent: FoodItemModel = DefaultLocalization()) : FoodItemModel by defaultContent {

    override val redirectUri: String get() =
        "https://play.google.com/store/apps/details?id=com.freestylelibre.app.sa"

    companion object
}
