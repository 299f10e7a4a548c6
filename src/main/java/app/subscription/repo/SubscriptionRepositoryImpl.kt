/*
 * Turns callback-based API request objects into suspend functions. Each method builds a request,
 * attaches success and fail handlers, starts it, and suspends until exactly one handler resumes
 * the continuation. Success data is wrapped in a specific RenewEvent subtype. Failures become
 * RenewEvent.ErrorResult carrying the code and message, so callers branch on the returned event
 * instead of catching exceptions.
 */
package app.subscription.repo

import androidx.compose.runtime.internal.StabilityInferred
import app.billing.model.Payment
import app.billing.model.RenewEvent
import app.subscription.data.LogDataSource
import com.h2.subscription.model.api.SubmitPaymentApi
import com.h2.subscription.model.api.SubscriptionPaymentApi
import com.h2.subscription.model.api.ValidateDiscountApi
import com.h2.subscription.model.data.Subscription
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@StabilityInferred(parameters = 1)
class SubscriptionRepositoryImpl : LogDataSource {
    override suspend fun submitDiscountCode(
        planId: Long,
        code: String,
    ): RenewEvent = suspendCoroutine { cont ->
        SubmitPaymentApi(planId, code, "", "").success {
            cont.resume(RenewEvent.SubmitDiscountSuccess(Payment(it)))
        }.fail { code, message ->
            cont.resume(RenewEvent.ErrorResult(code, message))
        }.start()
    }

    /**
     * On success, the response is wrapped in a Subscription.
     */
    override suspend fun getSubscription(clinicId: Long): RenewEvent = suspendCoroutine { cont ->
        SubscriptionPaymentApi(clinicId).success {
            cont.resume(RenewEvent.SubscriptionLoaded(Subscription(it)))
        }.fail { code, message ->
            cont.resume(RenewEvent.ErrorResult(code, message))
        }.start()
    }

    /**
     * Follows the same pattern as submitDiscountCode, but goes through ValidateDiscountApi and
     * yields ApplyDiscountSuccess, so callers can tell the two outcomes apart.
     */
    override suspend fun applyDiscountCode(
        planId: Long,
        code: String,
    ): RenewEvent = suspendCoroutine { cont ->
        ValidateDiscountApi(planId, code).success {
            cont.resume(RenewEvent.ApplyDiscountSuccess(Payment(it)))
        }.fail { code, message ->
            cont.resume(RenewEvent.ErrorResult(code, message))
        }.start()
    }
}
