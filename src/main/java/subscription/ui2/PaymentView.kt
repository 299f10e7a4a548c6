/*
 * View contract for showing payment progress and the result for a code.
 */
package subscription.ui2

import app.billing.model.Payment
import app.loader2.Starter

interface PaymentView : Starter {
    fun showPaymentResult(code: String, payment: Payment)

    fun showProcessing()
}
