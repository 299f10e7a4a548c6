/*
 * Fetches one clinic's subscription with a GET, the clinic id in the query string, and returns the
 * entity under the reply's data key, or null when that key or the whole parse is missing. It
 * extends H2Api directly and sets JSON content type itself.
 */
package com.h2.subscription.model.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import entities2.SubscriptionEntity
import http.ContentType

class SubscriptionPaymentApi(private val clinicId: Long)
    : H2Api<SubscriptionPaymentApi, SubscriptionEntity>() {

    private inner class SubscriptionDataEntity {

        @SerializedName("data")
        var data: SubscriptionEntity? = null
    }

    override fun parseResult(gson: Gson, result: String): SubscriptionEntity? {
        val subscriptionEntity = gson.fromJson(result, SubscriptionDataEntity::class.java)
        return subscriptionEntity?.data
    }

    override fun getApiUrl(): String {
        return "$baseUrl/v3/payment/subscription?clinic_id=$clinicId"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    // GET
    override fun getHttpMethod(): Int {
        return 0
    }
}
