/*
 * Asks the server with a GET whether the given plan can be purchased, and returns the raw reply
 * text unparsed, so the caller must read it.
 */
package com.h2.subscription.model.api

import com.google.gson.Gson

class CheckPurchaseEligibilityApi(private val planId: Long)
    : SubscriptionBaseApi<CheckPurchaseEligibilityApi, String>() {

    // GET
    override fun getHttpMethod(): Int {
        return 0
    }

    override fun getApiUrl(): String {
        return "$baseUrl/v1/plans/$planId/purchase/eligibility"
    }

    override fun parseResult(gson: Gson, result: String): String {
        return result
    }
}
