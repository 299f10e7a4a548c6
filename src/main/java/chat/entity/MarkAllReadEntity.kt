/*
 * Gson-mapped fields for a mark-all-read request, all nullable and defaulting to null.
 */
package chat.entity

import com.google.gson.annotations.SerializedName

data class MarkAllReadEntity(
    @SerializedName("type") val type: String? = null,
    @SerializedName("partner_id") val partnerId: Long? = null,
    @SerializedName("last_date_time") val lastDateTime: String? = null,
)
