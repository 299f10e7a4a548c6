/*
 * Sends the given MarkAllReadEntity, serialized as JSON, to the mark-all-read endpoint and returns
 * the raw response text without parsing it.
 */
package app.chat.api

import app.files3.GsonFactory
import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import chat.entity.MarkAllReadEntity
import http.ContentType

/**
 * 全部已读
 */

class MarkAllReadApi(private val entity: MarkAllReadEntity) : H2Api<MarkAllReadApi, String>() {

    override
    fun getHttpMethod(): Int {
        return 1
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun parseResult(gson: Gson, result: String): String {
        return result
    }

    override
    fun getApiUrl(): String {
        return baseUrl + "/v3/moshi/mark_all_read"
    }

    override
    /**
     * Serialized with GsonFactory's Gson rather than the gson passed to parseResult, so that
     * instance's settings decide the body's field names.
     */
    fun getRequestBody(): String {
        return GsonFactory().buildGson().toJson(entity)
    }
}
