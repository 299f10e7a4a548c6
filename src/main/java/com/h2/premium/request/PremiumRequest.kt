package com.h2.premium.request

import com.h2.premium.data.model.PurchaseInfo
import com.h2.premium.data.model.PurchaseProduct
import h2.com.basemodule.network.api.ApiRequest
import premium.PurchaseRequest

/**
 * Sends a Play purchase (title, price, receipt and signature) to the server, which checks it and
 * answers with the premium period it grants and the purchase token it accepted.
 */
class PremiumRequest(private val purchaseInfo: PurchaseInfo) {

    private var onSuccessListener: ApiRequest.OnSuccessListener? = null
    private var onFailListener: ApiRequest.OnFailListener? = null
    private var request: PurchaseRequest? = null

    fun setOnSuccessListener(listener: ApiRequest.OnSuccessListener): PremiumRequest = apply { onSuccessListener = listener }

    fun setOnFailListener(listener: ApiRequest.OnFailListener): PremiumRequest = apply { onFailListener = listener }

    fun isRunning(): Boolean = request?.isLoading == true

    fun cancel() {
        request?.cancel()
    }

    fun execute() {
        request = PurchaseRequest(
            title = purchaseInfo.title,
            currencyCode = purchaseInfo.currencyCode,
            price = purchaseInfo.price,
            signature = purchaseInfo.signature,
            originJson = purchaseInfo.receipt,
        ).success { result ->
            // A reply without the period or token gives null, which the screen ignores.
            val dueDate = result?.dueDate
            val startDate = result?.startDate
            val token = result?.purchaseToken
            val product = if (dueDate != null && startDate != null && token != null) PurchaseProduct(dueDate, startDate, token) else null
            onSuccessListener?.onSuccess(product)
        }.fail { code, message ->
            onFailListener?.onFail(code, message)
        }.start()
    }
}
