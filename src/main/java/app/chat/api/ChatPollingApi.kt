/*
 * Polls for chat changes after a given date, which is URL-encoded into the query. The response's
 * data object is unwrapped to a ChatPollingEntity, which may be null. Unlike the list requests, it
 * uses the H2_API_SERVER domain.
 */
package app.chat.api

import chat.entity.ChatPollingEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType
import http.ServerType
import java.util.Date

class ChatPollingApi(private val afterDate: Date) : H2Api<ChatPollingApi, ChatPollingEntity>(ServerType.H2_API_SERVER) {

    override
    fun getHttpMethod(): Int {
        return 0
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override
    /**
     * Returns null when the body has no data field, because the wrapper's default is null.
     */
    fun parseResult(gson: Gson, result: String): ChatPollingEntity? {
        return gson.fromJson(result, ChatPollingApiEntity::class.java).data
    }

    override
    fun getApiUrl(): String {
        return baseUrl + "/v4/moshi/chat?after=${afterDate.encodeDate()}"
    }

    override
    fun getTimeout(): Long = 60000L

    private data class ChatPollingApiEntity(
        @SerializedName("data") val data: ChatPollingEntity? = null
    )

    companion object
}
