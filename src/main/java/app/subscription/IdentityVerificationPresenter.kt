/*
 * Checks an identity code entered for a clinic invitation and moves to the next step. showIdentity
 * converts the input to half-width characters and checks it with either an ID validator or the
 * clinic's regex. It then shows success, opens a plan dialog, or confirms the invitation through
 * the repository before opening the payment dialog.
 */
package app.subscription

import app.billing.model.PaymentClinic
import app.country2.TwRegionConfig
import app.food.FoodItemModel
import app.subscription.format.ActivationView
import app.subscription.format.IdentityView
import app.subscription2.SubscriptionActions
import app.util.TextFormatter
import com.h2.partner.model.data.Invitation
import com.evvezo.android.h2syncapp.R
import identity.IdentityFactory

class IdentityVerificationPresenter(
        private val invitation: Invitation,
        private val paymentClinic: PaymentClinic,
        private val repository: SubscriptionActions,
        private val localizationContent: FoodItemModel,
        private val view: ActivationView) : IdentityView {

    companion object{
    }

    override fun start() {
        view.showAlert(paymentClinic.identifyLabel, paymentClinic.message)
    }

    /**
     * True only when three things hold: the localization is TwRegionConfig, the rule is non-empty,
     * and the label equals a fixed string. In that case IdentityFactory is used instead of the
     * regex.
     */
    private fun hasTaiwanIdLabel(): Boolean {
        return localizationContent is TwRegionConfig &&
                paymentClinic.identifyRule.isNotEmpty() &&
                paymentClinic.identifyLabel == "身分證字號"
    }

    override fun showIdentity(identity: String) {
        val fullCode = TextFormatter.toHalfWidth(identity)
        val rule = paymentClinic.identifyRule
        val isValid = if (hasTaiwanIdLabel()) {
            IdentityFactory.create(fullCode).isValid()
        } else {
            Regex(rule).matches(fullCode)
        }
        // When the rule is empty, no error is shown even if the check rejects the code.
        if (rule.isNotEmpty() && !isValid) {
            val message =  if (hasTaiwanIdLabel()) {
                R.string.code_invalid_tw_national_id
            } else {
                R.string.code_invalid_format
            }
            view.showMessage(message)
            return
        }
        // Payment required with no plans goes straight to success. Payment required with plans
        // lets the user pick a plan. No payment means the invitation is confirmed first.
        if (paymentClinic.isPaymentRequired && paymentClinic.planList.isEmpty()) {
            view.showSuccess()
        } else if (paymentClinic.isPaymentRequired) {
            view.showIdentityDialog(paymentClinic, fullCode)
        } else {
            // The progress calls bracket the request: hideProgress runs before it, and
            // showProgress runs in both callbacks.
            view.hideProgress()
            repository.confirmInvitation(
                    invitation,
                    fullCode,
                    {
                        view.showProgress()
                        view.showPlanPaymentDialog(paymentClinic, null)
                    },
                    { code, message ->
                        view.showProgress()
                        view.showError(code, message)
                    })
        }
    }
}
