/*
 * Gson-mapped consent: content text plus requirements, each holding an identify rule, label and
 * message; every field is nullable, so absent JSON keys stay null.
 */
package com.h2.partner.model.entity

import com.google.gson.annotations.SerializedName

data class ClinicConsentEntity(
    @SerializedName("content") val content: String? = null,
    @SerializedName("requirements") val requirements: List<RequirementEntity>? = null,
) {
    data class RequirementEntity(
        @SerializedName("identify_rule") val identifyRule: String? = null,
        @SerializedName("identify_label") val identifyLabel: String? = null,
        @SerializedName("message") val message: String? = null,
    )
}
