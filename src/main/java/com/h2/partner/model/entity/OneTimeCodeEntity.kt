/*
 * Describes a one-time code decoded by Gson, and is nested in InvitationEntity under the
 * "one_time_code" key.
 */
package com.h2.partner.model.entity

import com.google.gson.annotations.SerializedName

data class OneTimeCodeEntity(
    @field:SerializedName("type")
    val type: String? = null,

    @field:SerializedName("clinic_name")
    val clinicName: String? = null,

    @field:SerializedName("service_plan_name")
    val servicePlanName: String? = null,

    @field:SerializedName("premium_month")
    val premiumMonth: Int? = null
)
