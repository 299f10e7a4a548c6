/*
 * Holds an invitation as an immutable, serializable value and builds it from a possibly null
 * InvitationEntity plus a separately supplied code. Every field has a default, so a null entity
 * yields default values except for type, which InvitationPartnerType.valueOf resolves.
 */
package com.h2.partner.model.data

import com.h2.partner.model.annotation.InvitationPartnerType
import com.h2.partner.model.entity.InvitationEntity
import com.h2.subscription.model.data.ServicePlan
import java.io.Serializable

/**
 * The "clinic" default for type applies only through this primary constructor; the entity
 * constructor always takes type from InvitationPartnerType.valueOf.
 */
data class Invitation(
        val identifyRule: String = "",
        val identifyLabel: String = "",
        val endpoint: String = "",
        val isHidePaymentTos: Boolean = false,
        val name: String = "",
        val message: String = "",
        val isPaymentRequired: Boolean = false,
        val type: String = "clinic",
        val clinicId: Long = -1,
        val affiliateId: Long = -1,
        val planList: List<ServicePlan> = emptyList(),
        val oneTimeCode: OneTimeCode? = null,
        val program: Program? = null
) : Serializable {

    /**
     * Copies each entity field, falling back to the primary defaults when the entity or field is
     * null, with ids falling back to -1. The same code is passed to both OneTimeCode and Program,
     * each built only when the entity holds it.
     */
    constructor(entity: InvitationEntity?, code: String) : this(
            identifyRule = entity?.identifyRule ?: "",
            identifyLabel = entity?.identifyLabel ?: "",
            endpoint = entity?.endpoint ?: "",
            isHidePaymentTos = entity?.isHidePaymentTos ?: false,
            name = entity?.name ?: "",
            message = entity?.message ?: "",
            isPaymentRequired = entity?.isPaymentRequired ?: false,
            type = InvitationPartnerType.valueOf(entity?.type),
            clinicId = entity?.clinicId ?: -1,
            affiliateId = entity?.affiliateId ?: -1,
            planList = entity?.planList?.map { ServicePlan(it) } ?: emptyList(),
            oneTimeCode = entity?.oneTimeCode?.let { OneTimeCode(it, code) },
            program = entity?.program?.let { Program(it, code) }
    )

    data class Program(
            val clinicName: String = "",
            val programDisplayName: String = "",
            val code: String = ""
    ) : Serializable {
        // Null clinic and display names become empty strings; the code comes from the caller, not
        // the entity.
        constructor(entity: InvitationEntity.ProgramEntity, code: String) : this(
                clinicName = entity.clinicName ?: "",
                programDisplayName = entity.programDisplayName ?: "",
                code = code
        )
    }
}
