/*
 * Closed set of renewal events: a discount applied or submitted with its Payment, a loaded
 * Subscription, or an error code and message.
 */
package app.billing.model

import com.h2.subscription.model.data.Subscription

sealed interface RenewEvent {

    data class ApplyDiscountSuccess(val data: Payment): RenewEvent
    data class ErrorResult(val code: Int, val message: String): RenewEvent

    data class SubmitDiscountSuccess(val data: Payment): RenewEvent
    data class SubscriptionLoaded(val subscription: Subscription): RenewEvent
}
