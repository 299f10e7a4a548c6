package com.h2.payment.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import model.CoachingListResponse

/**
 * The coaching courses on offer (GET /coaching/subscriptions).
 */
class CoachingListRequest : H2Api<CoachingListRequest, CoachingListResponse>() {

    private class Envelope {
        @SerializedName("data")
        val data: CoachingListResponse? = null
    }

    override fun getApiUrl(): String = "$baseUrl/coaching/subscriptions"

    override fun getHttpMethod(): Int = 0

    override fun parseResult(gson: Gson, result: String): CoachingListResponse? =
        gson.fromJson(result, Envelope::class.java)?.data
}
