/*
 * Forwards every FoodItemModel member to the wrapped model except isVerified, which is always
 * true.
 */
package app.country2

import app.food.FoodItemModel

class DelegatingRegionConfig(defaultContent: FoodItemModel = DefaultLocalization()) : FoodItemModel by defaultContent {

    override val isVerified: Boolean get() = true

    companion object
}
