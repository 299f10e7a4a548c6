/*
 * Serializes the message being replied to, with the Kotlin id sent under the moshi_id key.
 */
package chat.entity

import com.google.gson.annotations.SerializedName
import com.h2.chat.model.data.ReplyMessage

data class ReplyMessageEntity(
    @SerializedName("moshi_id") val id: Long? = null,
    @SerializedName("attribute") val attribute: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("status") val status: String? = null
) {
    /**
     * attribute and status are read through their value properties without a null check, while id,
     * content and thumbnail copy across unchanged.
     */
    constructor(replyMessage: ReplyMessage) : this(
        id = replyMessage.id,
        attribute = replyMessage.attribute.value,
        content = replyMessage.content,
        thumbnail = replyMessage.thumbnail,
        status = replyMessage.status.value
    )
}
