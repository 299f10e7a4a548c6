package app.billing.model

import com.h2.subscription.model.data.Subscription

/**
 * Because this is sealed, a when expression over events must handle every case.
 */
sealed interface RenewEvent {

    data class ApplyDiscountCodeSuccess(val data: Payment): RenewEvent
    data class Error(val code: Int, val message: String): RenewEvent

    data class SubmitDiscountCodeSuccess(val data: Payment): RenewEvent
    data class GetSubscriptionSuccess(val data: Subscription): RenewEvent
}
