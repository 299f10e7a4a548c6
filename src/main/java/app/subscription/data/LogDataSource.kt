package app.subscription.data

import app.billing.model.RenewEvent

/**
 * The server side of renewing a plan: the subscription to renew, and a discount code checked
 * against a plan and then submitted with it. Each answer is a RenewEvent, an error included.
 */
interface LogDataSource {
    suspend fun getSubscription(clinicId: Long): RenewEvent

    suspend fun submitDiscountCode(planId: Long, code: String): RenewEvent

    suspend fun applyDiscountCode(planId: Long, code: String): RenewEvent
}
