package chat.entity

import com.google.gson.annotations.SerializedName

/**
 * payload of chat polling service
 *
 * "has_more": true,
 * "messages": []
 */
data class ChatPollingEntity(
    @SerializedName("has_more") val hasMore: Boolean? = null,
    @SerializedName("messages") val messages: List<MessageEntity>? = null
)
