package chat.entity

import com.google.gson.annotations.SerializedName
import com.h2.chat.data.enums.PostBackCategory
import com.h2.chat.data.model.Message

/**
 * The body of an outgoing chat message (/moshi/send, /moshi/send_media): what the user wrote and
 * whom it goes to. Non-positive ids are left out.
 */
data class MessageEntity2(
    @SerializedName("attribute") val attribute: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("receiver_id") val receiverId: Long? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("clinic_id") val clinicId: Long? = null,
    @SerializedName("postback") val postBack: PostBackCategory? = null,
    @SerializedName("numbers") val numbers: Int? = null,
    @SerializedName("reply_to_message_id") val replyToMessageId: Long? = null
) {
    constructor(message: Message) : this(
        attribute = message.attribute.value,
        content = message.content,
        receiverId = message.receiverId.takeIf { it > 0 },
        type = message.type,
        clinicId = message.clinicId.takeIf { it > 0 },
        postBack = message.postBack,
        numbers = message.numbers,
        replyToMessageId = message.replyToMessageId
    )
}
