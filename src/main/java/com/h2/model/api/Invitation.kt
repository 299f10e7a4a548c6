/*
 * Holds invitation details read from JSON by Gson, with each property bound to a snake_case key
 * through SerializedName. Being Serializable, it can be passed whole as an extra between screens.
 */
package com.h2.model.api

import com.dalverex.h2.model.payment.ServicePlan
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Invitation(
    @field:SerializedName(value = "type") val type: String? = null,
    @field:SerializedName(value = "identify_rule") val identifyRule: String? = null,
    @field:SerializedName(value = "payment_required") val isPaymentRequired: Boolean = false,
    @field:SerializedName(value = "plans") val planList: List<ServicePlan>? = null,
    @field:SerializedName(value = "name") val name: String? = null,
    @field:SerializedName(value = "message") val message: String? = null,
    @field:SerializedName(value = "identify_label") val identifyLabel: String? = null,
    @field:SerializedName(value = "clinic_id") val clinicId: Int = 0,
    @field:SerializedName(value = "affiliate_id") val affiliateId: Int = 0,
    @field:SerializedName(value = "endpoint") val endpoint: String? = null,
    @field:SerializedName(value = "hide_payment_tos") val isHidePaymentTos: Boolean = false
) : Serializable {

    /**
     * Secondary constructor needing a non-null type and endpoint; it sets name to an empty string
     * instead of null and leaves the other optional fields at their defaults.
     */
    constructor(type: String, clinicId: Int, affiliateId: Int, endpoint: String) : this(
        type, name = "",
        clinicId = clinicId, affiliateId = affiliateId, endpoint = endpoint
    )
}
