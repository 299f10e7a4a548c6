package com.h2.model.api

import com.dalverex.h2.model.payment.ServicePlan
import java.io.Serializable
import com.google.gson.annotations.SerializedName as ApiField

/**
 * Serializable requires every field value to be serializable too, including each ServicePlan in
 * planList.
 */
data class Invitation(
    @field:ApiField(value = "type") val type: String? = null,
    @field:ApiField(value = "identify_rule") val identifyRule: String? = null,
    @field:ApiField(value = "payment_required") val isPaymentRequired: Boolean = false,
    @field:ApiField(value = "plans") val planList: List<ServicePlan>? = null,
    @field:ApiField(value = "name") val name: String? = null,
    @field:ApiField(value = "message") val message: String? = null,
    @field:ApiField(value = "identify_label") val identifyLabel: String? = null,
    @field:ApiField(value = "clinic_id") val clinicId: Int = 0,
    @field:ApiField(value = "affiliate_id") val affiliateId: Int = 0,
    @field:ApiField(value = "endpoint") val endpoint: String? = null,
    @field:ApiField(value = "hide_payment_tos") val isHidePaymentTos: Boolean = false
) : Serializable {

    /**
     * Sets name to an empty string rather than null. Every field not passed keeps its default:
     * null, false or 0.
     */
    constructor(type: String, clinicId: Int, affiliateId: Int, endpoint: String) : this(
        type, name = "",
        clinicId = clinicId, affiliateId = affiliateId, endpoint = endpoint
    )
}
