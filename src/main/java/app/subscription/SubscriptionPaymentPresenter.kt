/*
 * Runs the payment steps for a chosen plan. showCode asks the repository to price the plan with an
 * entered code and shows the final price. showCodeError then subscribes with the invite code, plan
 * id, last accepted code and identity code, and shows the payment screen.
 */
package app.subscription

import app.billing.model.PaymentClinic
import app.subscription.format.CodeView
import app.subscription.format.PlanPaymentView
import app.subscription2.SubscriptionActions
import com.h2.subscription.model.data.ServicePlan

class SubscriptionPaymentPresenter(
    private val paymentClinic: PaymentClinic,
    private val identityCode: String,
    private val servicePlan: ServicePlan,
    private var repository: SubscriptionActions,
    private val view: PlanPaymentView) : CodeView {

    /**
     * Stays empty until a requestPlan call succeeds; showCodeError sends whatever was last
     * accepted, so calling it first sends an empty code.
     */
    private var lastCode = ""

    override fun start() {
        view.showPlanConfirm(paymentClinic, servicePlan)
    }

    override fun showCode(code: String) {
        view.hideProgress()
        repository.requestPlan(servicePlan.id.toInt(), code, {
            // The code is remembered only on success, so a rejected code never replaces the last
            // accepted one.
            lastCode = code
            view.showProgress()
            view.showFinalPrice(it.finalPrice, it.dueDate, servicePlan)
        }, { code, message ->
            view.showProgress()
            view.showErrorMessage(code, message, true)
        })
    }

    override fun showCodeError() {
        view.hideProgress()
        // The error flag passed to the view is false here and true in showCode, so the view can
        // tell the two failures apart.
        repository.subscribeWithInvite(paymentClinic.inviteCode, servicePlan.id.toInt(), lastCode, identityCode, {
            view.showProgress()
            view.showPlanPayment(paymentClinic, servicePlan)
        }, { code, message ->
            view.showProgress()
            view.showErrorMessage(code, message, false)
        })
    }

}
