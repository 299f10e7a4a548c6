/*
 * Builds a payment model with non-null fields from a possibly null schedule entity.
 */
package app.billing.model

import app.datetime.parseInstantOffset
import entities2.PaymentScheduleEntity
import java.util.Date

data class Payment(
    val dueDate: Date,
    val startDate: Date,
    val finalPrice: Double,
) {
    /**
     * Missing dates fall back to the current time, and a missing price falls back to 0.0.
     */
    constructor(data: PaymentScheduleEntity?) : this(
        dueDate = data?.dueDate?.parseInstantOffset() ?: Date(),
        startDate = data?.startDate?.parseInstantOffset() ?: Date(),
        finalPrice = data?.finalPrice ?: 0.0,
    )
}
