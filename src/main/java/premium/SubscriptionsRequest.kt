/*
 * Fetches the subscriptions entity and unwraps it from the "data" field of a JSON envelope. Unlike
 * the premium requests, no content type is set here.
 */
package premium

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import entities2.SubscriptionsEntity

/**
 * Get list of subscriptions
 */
internal class SubscriptionsRequest : H2Api<SubscriptionsRequest, SubscriptionsEntity>() {
    private class SubscriptionsResponse {
        @SerializedName("data")
        val data: SubscriptionsEntity? = null
    }

    override fun getApiUrl(): String = "${baseUrl}/v4/payment/subscriptions"

    override fun getHttpMethod(): Int = 0

    override fun parseResult(gson: Gson, result: String): SubscriptionsEntity? {
        SubscriptionsResponse()
        val subscriptionsResponse = gson.fromJson(result, SubscriptionsResponse::class.java)
        // Returns null when the body parses to null or has no "data" field.
        return subscriptionsResponse?.data
    }
}
