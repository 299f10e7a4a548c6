/*
 * Gson model of a plan purchase, holding only its id and status.
 */
package entities2

import com.google.gson.annotations.SerializedName

data class PurchasePlanEntity(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("status") val status: String? = null
)
