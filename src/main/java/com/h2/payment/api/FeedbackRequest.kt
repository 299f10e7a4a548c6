package com.h2.payment.api

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType
import org.json.JSONObject

/**
 * Feedback on a course plan (POST /coaching/plans/{id}/feedback): the 1-based answer picked from
 * the why-not-purchase list, or a question typed by the user.
 */
class FeedbackRequest private constructor(
    private val planId: Int,
    private val answer: Int?,
    private val comment: String?,
) : H2Api<FeedbackRequest, String>() {

    constructor(planId: Int, answer: Int) : this(planId, answer, null)

    constructor(planId: Int, comment: String) : this(planId, null, comment)

    override fun getApiUrl(): String = "$baseUrl/coaching/plans/$planId/feedback"

    override fun getHttpMethod(): Int = 1

    override fun getContentType(): ContentType = ContentType.JSON

    override fun getRequestBody(): String = JSONObject().apply {
        if (answer != null) put("answer", answer)
        if (comment != null) put("comment", comment)
    }.toString()

    override fun parseResult(gson: Gson, result: String): String = result
}
