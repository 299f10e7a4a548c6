package app.subscription.format

import androidx.annotation.StringRes
import app.billing.model.PaymentClinic
import com.h2.subscription.model.data.ServicePlan
import mvp.MvpPresenter

/**
 * Presenter over IdentityView and PaymentView. showPlanPaymentDialog accepts a null plan.
 * showMessage takes a string resource id, while showError takes a raw code with ready text.
 */
interface ActivationView : MvpPresenter<IdentityView, PaymentView> {
    /**
     * Launch Identity code Dialog
     *
     * @param identityCode Identity code
     */
    fun showIdentityDialog(paymentClinic: PaymentClinic, identityCode: String)

    /**
     * Launch Plan Payment Dialog
     *
     * @param servicePlan plan
     */
    fun showPlanPaymentDialog(paymentClinic: PaymentClinic, servicePlan: ServicePlan?)

    /**
     * Launch progress
     */
    fun showProgress()

    /**
     * Launch message
     *
     * @param messageResId the message resource id
     */
    fun showMessage(@StringRes messageResId: Int)

    /**
     * Hide progress
     */
    fun hideProgress()

    /**
     * Show error
     *
     * @param code    error code
     * @param message error message
     */
    fun showError(code: Int, message: String)

    /**
     * Show success
     */
    fun showSuccess()

    /**
     * show Alert Dialog
     */
    fun showAlert(title: String, message: String)
}
