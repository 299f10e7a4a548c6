package com.h2.payment.api

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType
import org.json.JSONObject

/**
 * Asks for a refund of the subscription [subscriptionId], with the reason picked and the user's
 * own words (sent as typed, possibly empty). The reply's body is passed on unparsed.
 */
class RefundRequest(
    private val subscriptionId: Int,
    private val reason: String?,
    private val detail: String,
) : H2Api<RefundRequest, String>() {

    override fun getApiUrl(): String = "$baseUrl/v4/payment/subscriptions/$subscriptionId/refund"

    override fun getContentType(): ContentType = ContentType.JSON

    // POST
    override fun getHttpMethod(): Int = 1

    override fun getRequestBody(): String = JSONObject().put("reason", reason).put("detail", detail).toString()

    override fun parseResult(gson: Gson, result: String): String = result
}
