/*
 * Bundles a Play Billing Purchase with its ProductDetails and that product's one-time offer, and
 * derives a rounded price from the offer's micro amount. Equality and hash depend on all three
 * objects together.
 */
package app.billing.model

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import format.number.NumberFormatter

class PurchaseIap(
    val purchase: Purchase,
    val productDetails: ProductDetails,
    val oneTimePurchaseOfferDetails: ProductDetails.OneTimePurchaseOfferDetails
) {
    /**
     * The price is recomputed on every read: PriceFormatter.microsToUnits first converts the
     * offer's priceAmountMicros, then the result is rounded half-up to 2 decimal places.
     */
    val price: Double
        get() {
            val priceInUnits = app.billing.PriceFormatter.microsToUnits(
                oneTimePurchaseOfferDetails.priceAmountMicros
            )
            return NumberFormatter.roundHalfUp(priceInUnits, 2)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseIap) return false
        // Purchase and ProductDetails are compared with the billing library's own equals for those
        // types.
        if (purchase != other.purchase) return false
        if (productDetails != other.productDetails) return false
        if (oneTimePurchaseOfferDetails != other.oneTimePurchaseOfferDetails) return false
        return true
    }

    override fun hashCode(): Int {
        var result = purchase.hashCode()
        result = 31 * result + productDetails.hashCode()
        result = 31 * result + oneTimePurchaseOfferDetails.hashCode()
        return result
    }

    override fun toString(): String {
        return "PurchaseIAP(purchase=$purchase, productDetails=$productDetails, oneTimePurchaseOfferDetails=$oneTimePurchaseOfferDetails)"
    }
}
