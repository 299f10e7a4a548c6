package app.subscription.format

import app.billing.model.PaymentClinic
import com.h2.subscription.model.data.ServicePlan
import mvp.MvpPresenter
import java.util.Date

interface PlanPaymentView : MvpPresenter<CodeView, PaymentView> {
    /**
     * servicePlan is non-null here, unlike PaymentView.showPaymentPlan.
     */
    fun showPlanPayment(paymentClinic: PaymentClinic, servicePlan: ServicePlan)
    /**
     * finalPrice arrives as a Double, while formatCurrencyAmount formats a Float.
     */
    fun showFinalPrice(finalPrice: Double, dueDate: Date, servicePlan: ServicePlan)
    fun showPlanConfirm(paymentClinic: PaymentClinic, servicePlan: ServicePlan)
    /**
     * show Progress
     */
    fun showProgress()
    /**
     * hide Progress
     *
     */
    fun hideProgress()
    /**
     * @param code           error code
     * @param messageResName name of the message resource
     * @param inputAgain     whether the code is to be entered again
     */
    fun showErrorMessage(code: Int, messageResName: String, inputAgain: Boolean)

}
