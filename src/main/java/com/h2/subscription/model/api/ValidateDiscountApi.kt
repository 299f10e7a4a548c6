/*
 * Checks a discount code against a plan with a POST of plan id and code as JSON, and returns the
 * payment schedule from the reply's data field. It shares its response type with SubmitPaymentApi,
 * which sends the same two fields plus identify and invite code.
 */
package com.h2.subscription.model.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import entities2.PaymentScheduleEntity
import http.ContentType
import org.json.JSONObject

class ValidateDiscountApi(
        private val planId: Long,
        private val code: String)
    : H2Api<ValidateDiscountApi, PaymentScheduleEntity>() {

    private inner class DiscountEntity {
        @SerializedName("data")
        var data: PaymentScheduleEntity? = null
    }

    override fun parseResult(gson: Gson, result: String): PaymentScheduleEntity? {
        val paymentSchedule = gson.fromJson(result, DiscountEntity::class.java)
        return paymentSchedule?.data
    }

    override fun getApiUrl(): String {
        return "$baseUrl/v3/payment/discount"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    // POST
    override fun getHttpMethod(): Int {
        return 1
    }

    /**
     * The code is sent as given, with no trimming and no check for an empty value.
     */
    override fun getRequestBody(): String {
        val query = JSONObject()
        query.put("plan_id", planId)
        query.put("code", code)
        return query.toString()
    }
}
