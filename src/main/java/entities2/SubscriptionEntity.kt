/*
 * Holds one subscription record as Gson reads it from JSON, binding each property to its key
 * through @SerializedName and mapping the nested plan object to ServicePlanEntity. Dates stay raw
 * strings and prices stay plain numbers, because nothing here parses, formats or checks them.
 */
package entities2

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a response missing any key still gives an
 * object, and callers must null-check each field. refundReason is read from the key "reason".
 */
data class SubscriptionEntity(
    /**
     * UID of existing subscription
     */
    @SerializedName("id") val id: Long? = null,

    @SerializedName("clinic_name") val clinicName: String? = null,

    /**
     * Category name
     */
    @SerializedName("category") val category: String? = null,

    @SerializedName("can_refund") val canRefund: Boolean? = null,

    /**
     * Enable resubscribe
     */
    @SerializedName("can_renew") val canRenew: Boolean? = null,

    @SerializedName("reason") val refundReason: String? = null,


    @SerializedName("status") val status: String? = null,

    @SerializedName("plan") val plan: ServicePlanEntity? = null,

    @SerializedName("start_date") val startDate: String? = null,

    @SerializedName("due_date") val dueDate: String? = null,


    /**
     * Billing dates are successful
     */
    @SerializedName("paid_dates") val paidDates: List<String>? = null,

    /**
     * Order date
     */
    @SerializedName("order_dates") val orderDates: List<String>? = null,

    /**
     * Next period date
     */
    @SerializedName("next_billing_date") val nextBillingDate: String? = null,

    /**
     * Final/discounted price
     */
    @SerializedName("final_price") val finalPrice: Int? = null,

    @SerializedName("title") val title: String? = null,

    /**
     * Original price
     */
    @SerializedName("price") val price: Double? = null,

    /**
     * Platform info
     */
    @SerializedName("os") val os: String? = null,

    /**
     * Currency code: eg USD
     */
    @SerializedName("currency_code") val currencyCode: String? = null,

    @SerializedName("details") val details: List<String>? = null
)
