/*
 * Represents a package offer for display, pairing its currency code with a formatted price and
 * formatting its discount through NumberFormatter.
 */
package premium.model2

import app.billing.PriceFormatter
import format.number.NumberFormatter

data class PackageItem(
    val productId: String,
    val month: Int,
    val currencyCode: String,
    val productPrice: Double,
    val originalPrice: Double = 0.0,
    val discountPercent: Float?,
    var isSelected: Boolean = false,
    var isHighestDiscountPercent: Boolean = false
) {
    /**
     * A fraction such as 0.25 becomes 25.0, and a null discount becomes 0.
     */
    private val discountRate: Float = 100 * (discountPercent ?: 0f)

    fun getFormattedDiscount(): String {
        return NumberFormatter.formatFloat(discountRate, 0)
    }

    fun getFormattedPrice(): String = "$currencyCode ${PriceFormatter.formatPrice(productPrice)}"

    /**
     * Both conditions must hold, so a discount with no original price is not shown.
     */
    fun hasDiscount(): Boolean {
        return discountRate > 0.0f &&
                originalPrice > 0.0
    }
}
