/*
 * Sends a message as JSON. GsonFactory serializes the MessageEntity2 for the body, and the reply's
 * data field is read as a MessageEntity and wrapped into a Message.
 */
package app.chat.api

import app.files3.GsonFactory
import chat.entity.MessageEntity
import chat.entity.MessageEntity2
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.chat.data.model.Message
import com.h2.core.network.base.H2Api
import http.ContentType

/**
 * 发送消息
 */

class SendMessageApi(private val messageEntity: MessageEntity2) : H2Api<SendMessageApi, Message>() {

    override
    fun getHttpMethod(): Int {
        return 1
    }

    override
    fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override
    fun getApiUrl(): String {
        return baseUrl + "/moshi/send"
    }

    override
    fun parseResult(gson: Gson, result: String): Message {
        // Parsing uses the gson passed in, not the GsonFactory instance used to build the request
        // body.
        return gson.fromJson(result, SendMessageResponse::class.java).toMessage()
    }

    /**
     * Returns a [String] representing the request body.
     */
    override
    fun getRequestBody(): String {
        return GsonFactory().buildGson().toJson(messageEntity)
    }

    private inner class SendMessageResponse {
        @SerializedName("data")
        private var message: MessageEntity? = null

        /**
         * A null data field reaches the Message constructor unchanged.
         */
        fun toMessage() = com.h2.chat.data.model.Message(message)
    }
}
