/*
 * Holds an invitation decoded by Gson, with its plans, one-time code and program decoded into
 * nested entity types. Each property is bound to the JSON key in its SerializedName annotation, so
 * only the key strings affect the mapping.
 */
package com.h2.partner.model.entity

import com.google.gson.annotations.SerializedName
import entities2.ServicePlanEntity

/**
 * Any key absent from the JSON leaves its property null, so the Boolean flags have three states
 * and callers must handle null apart from false.
 */
data class InvitationEntity(
    @field:SerializedName("identify_rule")
    val identifyRule: String? = null,

    @field:SerializedName("identify_label")
    val identifyLabel: String? = null,

    @field:SerializedName("endpoint")
    val endpoint: String? = null,

    @field:SerializedName("hide_payment_tos")
    val isHidePaymentTos: Boolean? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("message")
    val message: String? = null,

    @field:SerializedName("payment_required")
    val isPaymentRequired: Boolean? = null,

    @field:SerializedName("type")
    val type: String? = null,

    @field:SerializedName("clinic_id")
    val clinicId: Long? = null,

    @field:SerializedName("affiliate_id")
    val affiliateId: Long? = null,

    @field:SerializedName("plans")
    val planList: List<ServicePlanEntity>? = null,

    @field:SerializedName("one_time_code")
    val oneTimeCode: OneTimeCodeEntity? = null,

    @field:SerializedName("program")
    val program: ProgramEntity? = null
) {

    /**
     * Decoded from the nested "program" object, and either name may be null.
     */
    data class ProgramEntity(
        @field:SerializedName("clinic_name")
        val clinicName: String? = null,

        @field:SerializedName("program_display_name")
        val programDisplayName: String? = null
    )
}
