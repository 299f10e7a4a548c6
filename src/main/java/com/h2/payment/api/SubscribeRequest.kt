package com.h2.payment.api

import com.google.gson.Gson
import com.h2.core.network.base.H2Api

/**
 * Puts the user on the waiting list of a closed course's plan (POST /coaching/plans/{id}/subscribe).
 */
class SubscribeRequest(private val planId: Int) : H2Api<SubscribeRequest, String>() {

    override fun getApiUrl(): String = "$baseUrl/coaching/plans/$planId/subscribe"

    override fun getHttpMethod(): Int = 1

    override fun parseResult(gson: Gson, result: String): String = result
}
