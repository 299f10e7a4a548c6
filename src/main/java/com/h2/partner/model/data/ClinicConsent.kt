/*
 * Converts a possibly null ClinicConsentEntity into non-null consent data, turning every absent
 * text field into an empty string.
 */
package com.h2.partner.model.data

import com.h2.partner.model.entity.ClinicConsentEntity

data class ClinicConsent(
    val content: String,
    val requirementList: List<Requirement>,
) {
    constructor(entity: ClinicConsentEntity?) : this(
        content = entity?.content ?: "",
        requirementList = entity?.requirements?.map { Requirement(it) } ?: emptyList()
    )

    data class Requirement(
        val identifyRule: String,
        val identifyLabel: String,
        val message: String,
    ) {
        constructor(entity: ClinicConsentEntity.RequirementEntity?) : this(
            identifyRule = entity?.identifyRule ?: "",
            identifyLabel = entity?.identifyLabel ?: "",
            message = entity?.message ?: "",
        )
    }
}
