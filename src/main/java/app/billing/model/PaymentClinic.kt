/*
 * Builds a serializable clinic payment model from either payment plans or an invitation with its
 * code. Fields that a source does not supply keep their defaults.
 */
package app.billing.model

import com.h2.partner.model.data.Invitation
import com.h2.partner.model.data.OneTimeCode
import com.h2.subscription.model.data.ServicePlan
import java.io.Serializable

data class PaymentClinic(
    val name: String = "",
    val message: String = "",
    val inviteCode: String = "",
    val identifyRule: String = "",
    val identifyLabel: String = "",
    val planList: List<ServicePlan> = emptyList(),
    private val isHidePaymentTos: Boolean = false,
    val isPaymentRequired: Boolean = false,
    val oneTimeCode: OneTimeCode? = null,
    val program: Invitation.Program? = null,
) : Serializable {
    /**
     * For plans, payment is always required, and message, invite code, one-time code and program
     * keep their defaults.
     */
    constructor(plan: PaymentPlans) : this(
        name = plan.name,
        identifyRule = plan.identifyRule,
        identifyLabel = plan.identifyLabel,
        planList = plan.plans,
        isHidePaymentTos = plan.hidePaymentTos,
        isPaymentRequired = true,
    )

    /**
     * For an invitation, the code argument becomes inviteCode and every other field is copied from
     * the invitation.
     */
    constructor(invitation: Invitation, code: String) : this(
        name = invitation.name,
        message = invitation.message,
        inviteCode = code,
        identifyRule = invitation.identifyRule,
        identifyLabel = invitation.identifyLabel,
        planList = invitation.planList,
        isHidePaymentTos = invitation.isHidePaymentTos,
        isPaymentRequired = invitation.isPaymentRequired,
        oneTimeCode = invitation.oneTimeCode,
        program = invitation.program,
    )
}
