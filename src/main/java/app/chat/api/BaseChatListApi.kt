/*
 * Base request for message lists: subclasses supply only the URL, while this class fixes the
 * method, JSON content type and timeout. It parses the response's data array into Message objects
 * sorted by createdAt.
 */
package app.chat.api

import chat.entity.MessageEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.chat.data.model.Message
import com.h2.core.network.base.H2Api
import http.ContentType
import http.ServerType

abstract class BaseChatListApi(domainType: ServerType = ServerType.H2_SERVER) :
    H2Api<BaseChatListApi, List<Message>>(domainType) {

    override
    fun getHttpMethod(): Int {
        return 0
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override
    /**
     * A missing or null data array yields an empty list rather than null, and the messages come
     * back in ascending createdAt order.
     */
    fun parseResult(gson: Gson, result: String): List<Message> {
        val response = gson.fromJson(result, ChatListResponse::class.java)
        return response.messages
            ?.map { Message(it) }
            ?.sortedBy { it.createdAt }
            ?: emptyList()
    }

    override
    fun getTimeout(): Long = 60000L

    private class ChatListResponse {
        @SerializedName("data")
        var messages: List<MessageEntity>? = null
            private set
    }
}
