/*
 * Gson model of one scheduled payment's dates and final price; as a plain class rather than a data
 * class, it compares by identity.
 */
package entities2

import com.google.gson.annotations.SerializedName

class PaymentScheduleEntity(
    @SerializedName("due_date") val dueDate: String? = null,
    @SerializedName("start_date") val startDate: String? = null,
    @SerializedName("final_price") val finalPrice: Double? = null,
)
