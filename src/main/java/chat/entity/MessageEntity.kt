/*
 * Describes one chat message as a Gson-mapped record whose JSON keys differ from several property
 * names, such as receiverId under receiver_id and replyMessage under reply_to_message. It nests
 * the other entities in this package: postbacks as a PostBackEntity list, quote as a QuoteEntity
 * and reply_to_message as a ReplyMessageEntity.
 */
package chat.entity

import com.google.gson.annotations.SerializedName
import com.h2.chat.data.enums.MessageStatus
import com.h2.chat.data.enums.PostBackCategory
import java.util.ArrayList
import java.util.Date

/**
 * Every property is nullable and defaults to null, so a message can be built with only the fields
 * it needs, and a key absent from the JSON leaves its property null; postBack holds a single
 * category while postBacks holds a list of labelled options.
 */
data class MessageEntity(
    @SerializedName("status") val status: MessageStatus? = null,
    @SerializedName("attribute") val attribute: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("receiver_id") val receiverId: Long? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("clinic_id") val clinicId: Long? = null,
    @SerializedName("postback") val postBack: PostBackCategory? = null,
    @SerializedName("postbacks") val postBacks: ArrayList<PostBackEntity>? = null,
    @SerializedName("sender_id") val senderId: Long? = null,
    @SerializedName("data") val data: MessageDataEntity? = null,
    @SerializedName("action") val action: ActionEntity? = null,
    @SerializedName("id") val id: Long? = null,
    @SerializedName("moshi_campaign_id") val moshiCampaignId: Long? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("numbers") val numbers: Int? = null,
    @SerializedName("dest") val dest: String? = null,
    @SerializedName("created_at") val createdAt: Date? = null,
    @SerializedName("quote") val quote: QuoteEntity? = null,
    @SerializedName("reply_to_message") val replyMessage: ReplyMessageEntity? = null
)
