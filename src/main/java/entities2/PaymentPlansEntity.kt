/*
 * Gson model of a named group of ServicePlanEntity plans, with the rule and label used to identify
 * them; hidePaymentTos defaults to false when its key is absent.
 */
package entities2

import com.google.gson.annotations.SerializedName

data class PaymentPlansEntity(
    @SerializedName("name") val name: String? = null,
    @SerializedName("identify_rule") val identifyRule: String? = null,
    @SerializedName("identify_label") val identifyLabel: String? = null,
    @SerializedName("hide_payment_tos") val hidePaymentTos: Boolean? = false,
    @SerializedName("plans") val plans: List<ServicePlanEntity>? = null
)
