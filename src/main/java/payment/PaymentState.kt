/*
 * Models the payment flow as a closed set of steps, each carrying the PaymentClinic; only the
 * identity step also carries the Invitation.
 */
package payment

import app.billing.model.PaymentClinic
import com.h2.partner.model.data.Invitation

/**
 * Different states of the current payment flow.
 */
sealed class PaymentState {
  data class PaymentIdentity(
      val invitation: Invitation,
      val paymentClinic: PaymentClinic
  ) : PaymentState()

  data class PaymentPlanList(val paymentClinic: PaymentClinic) : PaymentState()
  data class PaymentSuccess(val paymentClinic: PaymentClinic) : PaymentState()
}
