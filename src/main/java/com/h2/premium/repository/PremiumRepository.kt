package com.h2.premium.repository

import android.content.Context
import com.h2.models.user.premium.Premium
import com.h2.premium.data.model.PurchaseProduct
import preferences.AccountPreferences

/**
 * The user's premium as the account stores it.
 */
class PremiumRepository {

    fun getPremium(context: Context): Premium = AccountPreferences(context).premium

    /** A purchase the server accepted makes premium active for the period it granted. */
    fun savePurchase(context: Context, product: PurchaseProduct) {
        val preferences = AccountPreferences(context)
        preferences.premium = preferences.premium.also {
            it.update(com.h2.models.user.premium.PurchaseProduct(product.dueDate, product.startDate, product.purchaseToken))
        }
    }
}
