/*
 * Holds a purchase token with its start and due dates.
 */
package com.h2.premium.data.model

import com.h2.premium.data.entity.PremiumPurchaseEntity
import java.util.Date

data class PurchaseProduct(
		var dueDate: Date,
		var startDate: Date,
		var purchaseToken: String
) {
	/**
	 * Copies the three fields from a stored entity.
	 */
	constructor(data: PremiumPurchaseEntity) : this(data.dueDate, data.startDate, data.purchaseToken)
}
