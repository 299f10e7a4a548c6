/*
 * Sends a message with an attached file. GsonFactory serializes the message entity as the request
 * body, and the file is registered under the filename key. The response's data field is read as a
 * MessageEntity and wrapped into a Message.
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
import java.io.File

/**
 * 发送消息
 */

class SendMediaApi(private val messageEntity: MessageEntity2, private val file: File) : H2Api<SendMediaApi, Message>() {

    override
    fun getHttpMethod(): Int {
        return 1
    }

    override
    fun getContentType(): ContentType {
        return ContentType.FILE
    }

    override
    fun getApiUrl(): String {
        return baseUrl + "/moshi/send_media"
    }

    override
    fun parseResult(gson: Gson, result: String): Message {
        return gson.fromJson(result, SendMediaResponse::class.java).toMessage()
    }

    /**
     * Returns a [String] representing the request body.
     */
    override
    fun getRequestBody(): String {
        return GsonFactory().buildGson().toJson(messageEntity)
    }

    /**
     * Adds the file to the caller's map under the key filename, replacing any file already stored
     * there.
     */
    override fun getRequestFile(parameterMap: MutableMap<String, File>) {
        parameterMap["filename"] = this.file
    }

    private inner class SendMediaResponse {
        @SerializedName("data")
        private var message: MessageEntity? = null

        /**
         * A missing data field passes null to the Message constructor instead of failing during
         * parsing.
         */
        fun toMessage() = com.h2.chat.data.model.Message(message)
    }
}
