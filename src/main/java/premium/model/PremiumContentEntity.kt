/*
 * Gson model for one category of premium content and its rows of items.
 */
package premium.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class PremiumContentEntity (
    @SerializedName(value = "category") val category: String? = null,
    @SerializedName(value = "rows") val rows: ArrayList<PremiumContentItemEntity>? = null
)
