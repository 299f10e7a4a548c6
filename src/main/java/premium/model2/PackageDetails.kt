/*
 * Holds a product's id, name, currency, price in micros and duration.
 */
package premium.model2

data class PackageDetails(
    val productId: String,
    val name: String,
    val priceCurrencyCode: String,
    val priceAmountMicros: Long,
    val duration: Int,
)
