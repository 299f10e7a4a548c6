/*
 * Holds a purchase's title, price and currency, plus signature and receipt.
 */
package com.h2.premium.data.model

data class PurchaseInfo(
		var title: String,
		var price: Double,
		var currencyCode: String,
		var signature: String,
		var receipt: String
) {
	/**
	 * Sets signature and receipt to empty strings.
	 */
	constructor(title: String, price: Double, currencyCode: String) : this(title, price, currencyCode, "", "")
}
