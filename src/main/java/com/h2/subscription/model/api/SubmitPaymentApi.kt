/*
 * Submits a payment for a plan with a POST whose JSON body holds the plan id, code, identify value
 * and invite code, and reads a payment schedule from the reply's data field. It extends H2Api
 * directly, so it sets JSON content type itself and keeps the base error-code mapping.
 */
package com.h2.subscription.model.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import entities2.PaymentScheduleEntity
import http.ContentType
import org.json.JSONObject

class SubmitPaymentApi(
        private val planId: Long,
        private val code: String,
        private val identify: String,
        private val inviteCode: String)
    : H2Api<SubmitPaymentApi, PaymentScheduleEntity>() {

    private inner class PaymentDataEntity {
        @SerializedName("data")
        var data: PaymentScheduleEntity? = null
    }


    override fun parseResult(gson: Gson, result: String): PaymentScheduleEntity? {
        val paymentSchedule = gson.fromJson(result, PaymentDataEntity::class.java)
        return paymentSchedule?.data
    }

    override fun getApiUrl(): String {
        return "$baseUrl/v3/payment/submit"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    // POST
    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        val query = JSONObject()
        // All four keys are always written, since none of the fields is nullable; planId, a Long,
        // is written as a JSON number.
        query.put("plan_id", planId)
        query.put("code", code)
        query.put("identify", identify)
        query.put("invite_code", inviteCode)
        return query.toString()
    }
}
