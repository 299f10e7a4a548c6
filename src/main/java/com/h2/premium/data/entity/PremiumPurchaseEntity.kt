/*
 * Purchase period and token; the token's JSON key is camelCase, while the two date keys are
 * snake_case.
 */
package com.h2.premium.data.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

class PremiumPurchaseEntity(
    @SerializedName("due_date") var dueDate: Date,
    @SerializedName("purchaseToken") var purchaseToken: String,
    @SerializedName("start_date") var startDate: Date
)
