/*
 * Serializes a feedback entity to JSON, posts it to the feedback endpoint and returns the raw
 * response.
 */
package api.request

import app.files3.GsonFactory
import com.google.gson.Gson
import com.h2.api.common.data.entity.FeedbackEntity
import com.h2.core.network.base.H2Api
import http.ContentType

class FeedbackRequest<T>(private val feedbackEntity: FeedbackEntity<T>) : H2Api<FeedbackRequest<T>, String>() {

    override fun getApiUrl(): String =
        baseUrl + "/feedback"

    override fun getContentType(): ContentType =
        ContentType.JSON
    override fun getHttpMethod(): Int =
        1
    /**
     * Uses a new GsonFactory Gson, not the one parseResult receives, so that factory's settings
     * shape the body.
     */
    override fun getRequestBody(): String =
        GsonFactory().buildGson().toJson(feedbackEntity)

    override fun parseResult(gson: Gson, result: String): String = result
}
