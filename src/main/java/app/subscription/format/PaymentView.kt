/*
 * Screen contract for the payment flow: a loading state plus identity, plan and confirmation
 * steps, each given the PaymentClinic context.
 */
package app.subscription.format

import app.billing.model.PaymentClinic
import app.navigation2.Callback2
import com.h2.subscription.model.data.ServicePlan

interface PaymentView : Callback2 {
    fun showLoading()
    fun showPaymentIdentity(paymentClinic: PaymentClinic, identityCode: String)
    fun showPaymentPlan(paymentClinic: PaymentClinic, servicePlan: ServicePlan?)
    /**
     * Requires a non-null plan, unlike showPaymentPlan, where the plan may be null.
     */
    fun showPaymentConfirm(
        paymentClinic: PaymentClinic,
        identityCode: String,
        servicePlan: ServicePlan
    )
}
