package com.h2.payment.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType
import model.PaymentResponse
import org.json.JSONObject

/**
 * Pays for a course plan (POST /coaching/payment): with the one-time card token Stripe gave for a
 * newly entered card, or without one when the saved card pays or a discount code makes it free.
 */
class PaymentRequest(
    private val token: String?,
    private val discountCode: String,
    private val planId: Int,
    private val cardName: String,
    private val saveCard: Boolean,
) : H2Api<PaymentRequest, PaymentResponse>() {

    constructor(discountCode: String, planId: Int, cardName: String) : this(null, discountCode, planId, cardName, false)

    private class Envelope {
        @SerializedName("data")
        val data: PaymentResponse? = null
    }

    override fun getApiUrl(): String = "$baseUrl/coaching/payment"

    override fun getHttpMethod(): Int = 1

    override fun getContentType(): ContentType = ContentType.JSON

    override fun getRequestBody(): String = JSONObject().apply {
        put("plan_id", planId)
        put("code", discountCode)
        put("name", cardName)
        if (token != null) put("token", token)
        put("save_card", saveCard)
    }.toString()

    override fun parseResult(gson: Gson, result: String): PaymentResponse? =
        gson.fromJson(result, Envelope::class.java)?.data
}
