/*
 * Serializable description of a one-time code: its type, clinic name, service plan name, premium
 * month count and the code itself.
 */
package com.h2.partner.model.data

import com.h2.partner.model.annotation.OneTimeCodeType
import com.h2.partner.model.entity.OneTimeCodeEntity
import java.io.Serializable

data class OneTimeCode(
    @OneTimeCodeType.Type val type: String = "service_plan",
    val clinicName: String = "",
    val servicePlanName: String = "",
    val premiumMonth: Int = 0,
    val code: String = ""
) :
    Serializable {
    /**
     * Copies fields from an entity that may be null, keeping the primary defaults for null values;
     * type becomes service_plan whenever OneTimeCodeType.valueOf returns null.
     */
    constructor(entity: OneTimeCodeEntity?, code: String) : this(
        type = OneTimeCodeType.valueOf(entity?.type) ?: "service_plan",
        clinicName = entity?.clinicName ?: "",
        servicePlanName = entity?.servicePlanName ?: "",
        premiumMonth = entity?.premiumMonth ?: 0,
        code = code
    )
}
