/*
 * Reads a product id and month count from JSON fields, both nullable.
 */
package premium.model2

import com.google.gson.annotations.SerializedName

data class PremiumMonthEntity(
    @SerializedName("product_id")
    var productId: String? = null,
    @SerializedName("months")
    var months: Int? = null
)
