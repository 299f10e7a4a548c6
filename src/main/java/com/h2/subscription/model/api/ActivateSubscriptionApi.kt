/*
 * Activates one subscription with a POST to its activate path, sending an optional identify value
 * as JSON, and returns the entity found under the reply's data key. Content type and error-code
 * mapping come from SubscriptionBaseApi.
 */
package com.h2.subscription.model.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import entities2.ActivateSubscriptionEntity
import org.json.JSONObject

class ActivateSubscriptionApi(private val subscriptionId: Long, private val identify: String?
) : SubscriptionBaseApi<ActivateSubscriptionApi, ActivateSubscriptionEntity>() {

    private inner class ActivateSubscriptionDataEntity {
        @SerializedName("data")
        var data: ActivateSubscriptionEntity? = null
    }


    override fun parseResult(gson: Gson, result: String): ActivateSubscriptionEntity? {
        val paymentSchedule = gson.fromJson(result, ActivateSubscriptionDataEntity::class.java)
        // The ?. covers both a null parse result and a missing data field; either gives null.
        return paymentSchedule?.data
    }

    override fun getApiUrl(): String {
        return "$baseUrl/v1/subscriptions/$subscriptionId/activate"
    }

    // POST
    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        // With a null identify the body is an empty string, not a JSON object, so no identify key
        // is sent.
        if (this.identify != null) {
            return JSONObject().put("identify", identify).toString()
        }
        return ""
    }


}
