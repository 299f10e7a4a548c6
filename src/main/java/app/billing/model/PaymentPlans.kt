/*
 * Holds a named group of service plans with an identify rule, an identify label and a
 * hidePaymentTos flag. The secondary constructor builds it from a PaymentPlansEntity and replaces
 * each null field with an empty string, false or an empty list, so no property is ever null.
 * Equality and hash cover all five fields.
 */
package app.billing.model

import com.h2.subscription.model.data.ServicePlan
import entities2.PaymentPlansEntity

class PaymentPlans(
    val name: String,
    val identifyRule: String,
    val identifyLabel: String,
    val hidePaymentTos: Boolean,
    val plans: List<ServicePlan>
) {
    constructor(entity: PaymentPlansEntity) : this(
        name = entity.name ?: "",
        identifyRule = entity.identifyRule ?: "",
        identifyLabel = entity.identifyLabel ?: "",
        hidePaymentTos = entity.hidePaymentTos ?: false,
        plans = entity.plans?.map { ServicePlan(it) } ?: listOf()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentPlans) return false
        if (name != other.name) return false
        if (identifyRule != other.identifyRule) return false
        if (identifyLabel != other.identifyLabel) return false
        if (hidePaymentTos != other.hidePaymentTos) return false
        // Plans are compared in order, element by element, through ServicePlan.equals.
        if (plans != other.plans) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Each step multiplies the running hash by 31 before adding the next field, so field order
        // affects the result.
        result = 31 * result + identifyRule.hashCode()
        result = 31 * result + identifyLabel.hashCode()
        result = 31 * result + hidePaymentTos.hashCode()
        result = 31 * result + plans.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentPlans(name=$name, identifyRule=$identifyRule, identifyLabel=$identifyLabel, hidePaymentTos=$hidePaymentTos, plans=$plans)"
    }


}
