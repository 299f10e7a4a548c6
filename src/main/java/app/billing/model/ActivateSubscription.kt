/*
 * Turns a possibly null subscription entity into a model, parsing both date strings with
 * parseIsoSecondsOffset.
 */
package app.billing.model

import app.datetime.parseIsoSecondsOffset
import entities2.ActivateSubscriptionEntity
import java.util.Date

data class ActivateSubscription(
    val id: Long,
    val status: String,
    val activatedAt: Date?,
    val expiresAt: Date?,
) {
    /**
     * A null entity yields id -1, an empty status and null dates.
     */
    constructor(activateSubscriptionEntity: ActivateSubscriptionEntity?) : this(
        id = activateSubscriptionEntity?.id ?: -1,
        status = activateSubscriptionEntity?.status ?: "",
        activatedAt = activateSubscriptionEntity?.activatedAt?.parseIsoSecondsOffset(),
        expiresAt = activateSubscriptionEntity?.expiresAt?.parseIsoSecondsOffset(),
    )
}
