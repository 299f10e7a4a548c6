/*
 * The outcomes a purchase flow can end in, from retry and error to the success screen, an identity
 * requirement, a restore dialog, or closing with a result.
 */
package subscription.ui2

import android.content.Intent
import com.h2.subscription.model.data.IdentityRequirement
import com.h2.subscription.model.data.PurchaseSuccessScreenType
import com.h2.subscription.model.data.Subscription
import app.navigation2.Callback2

interface PurchaseResultView : Callback2 {
    fun showConfirmation()

    fun showRetry()

    fun showSubscription(clinicId: Long, subscription: Subscription)

    fun showClinic(clinicId: Long)

    fun showError()

    fun showRestoreDialog()

    /**
     * data defaults to null, so callers may pass only the result code.
     */
    fun finishWithResult(resultCode: Int, data: Intent? = null)

    fun showIdentityRequirement(requirement: IdentityRequirement)

    fun showSuccessScreen(screenType: PurchaseSuccessScreenType)

    fun close()

    fun showCorDialog(cor: String, isPremium: Boolean)
}
