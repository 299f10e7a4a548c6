/*
 * Holds purchase dates and token; Premium.update copies both dates.
 */
package com.h2.models.user.premium

import java.util.Date

data class PurchaseProduct(
    var dueDate: Date,
    var startDate: Date,
    var purchaseToken: String
)
