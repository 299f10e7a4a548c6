/*
 * Fetches the payment plans for one clinic with a GET, the clinic id in the query string, and
 * wraps the reply's data field in a PaymentPlans model.
 */
package com.h2.subscription.model.api

import app.billing.model.PaymentPlans
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import entities2.PaymentPlansEntity
import http.ContentType

class PaymentPlansApi(private val clinicId: Long) : H2Api<PaymentPlansApi, PaymentPlans>() {

    private data class PaymentPlansApiEntity(
            @SerializedName("data")
            val data: PaymentPlansEntity? = null)

    override fun getApiUrl(): String {
        return "$baseUrl/v4/payment/plans?clinic_id=$clinicId"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun parseResult(gson: Gson, result: String): PaymentPlans? {
        val paymentPlansEntity = gson.fromJson(result, PaymentPlansApiEntity::class.java)
        // PaymentPlans is built only when data is present. A null parse or a missing data field
        // returns null, not an empty PaymentPlans.
        paymentPlansEntity?.data?.let {
            return PaymentPlans(it)
        }
        return null
    }

    // GET
    override fun getHttpMethod(): Int {
        return 0
    }
}
