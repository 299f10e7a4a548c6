/*
 * Reports an in-app purchase of a plan with a POST to the plan's iap purchase path. The JSON body
 * carries the price paid, the signature, the receipt and the platform, and the reply is read from
 * its data field.
 */
package com.h2.subscription.model.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import entities2.PurchasePlanEntity
import org.json.JSONObject

class PurchaseIapApi(
        private val planId: Long,
        private val paidPrice: Double,
        private val signature: String,
        private val originalJson: String)
    : SubscriptionBaseApi<PurchaseIapApi, PurchasePlanEntity>() {

    private inner class PurchaseDataEntity {
        @SerializedName("data")
        var data: PurchasePlanEntity? = null
    }

    override fun parseResult(gson: Gson, result: String): PurchasePlanEntity? {
        val paymentSchedule = gson.fromJson(result, PurchaseDataEntity::class.java)
        return paymentSchedule?.data
    }

    override fun getApiUrl(): String {
        return baseUrl + "/v1/plans/" + this.planId + "/purchase/payment/iap"
    }

    // POST
    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        val query = JSONObject()
        query.put("paid_price", paidPrice)
        query.put("signature", signature)
        // The constructor's originalJson goes under the key receipt, as a string value and not as
        // a nested object.
        query.put("receipt", originalJson)
        // The platform is fixed, so every request from this class reports android.
        query.put("app_platform", "android")
        return query.toString()
    }
}
