/*
 * Supplies Hong Kong's values for FoodItemModel: phone rules, labels, a store redirect and flags.
 * Food groups, macro presets and images are not overridden, so they come from the delegate, a
 * DefaultLocalization by default.
 */
package app.country2

import com.evvezo.android.h2syncapp.R
import app.food.FoodItemModel

class HongKongCountryProfile(
    defaultContent: FoodItemModel = DefaultLocalization()
) : FoodItemModel by defaultContent {
    /**
     * True for exactly 8 characters, e.g. "21234567".
     */
    override fun isValidPhone(phoneWithoutFirstZero: String) = phoneWithoutFirstZero.length == 8
    override fun formatPhone(phoneNumber: String) = phoneNumber
    override val phoneNumber: String get() = "+852"
    override val title: String get() = "雲吞麵"
    override val labelRes: Int get() = R.string.country_code_hk_852
    override val phoneType: Int get() = 8
    override val redirectUri: String get() = "https://play.google.com/store/apps/details?id=com.freestylelibre.app.hk"
    override val isVip: Boolean get() = true
    override val isSelected: Boolean get() = true
    override val isMetric: Boolean get() = true
    override val level: Int get() = 0

    companion object
}
