/*
 * Gson-mapped chat message whose properties bind to snake_case JSON keys through SerializedName,
 * plus a secondary constructor that converts a Message model into it. Postbacks become
 * PostBackEntity instances, and the analysis data and action become their own entity wrappers.
 */
package com.h2.chat.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.chat.data.enums.MessageStatus
import com.h2.chat.data.enums.PostBackCategory
import com.h2.chat.data.model.Message
import com.h2.partner.data.enums.PartnerCategory
import com.h2.peer.data.emuns.CommentAttribute
import java.util.ArrayList
import java.util.Date

/**
 * Every property is a nullable var with a default, so Gson or a caller may leave any key out; only
 * attribute defaults to something other than null, RAW_MESSAGE.
 */
data class MessageEntity(
    @SerializedName("status")
    var status: MessageStatus? = null,

    @SerializedName("attribute")
    var attribute: CommentAttribute? = CommentAttribute.RAW_MESSAGE,

    @SerializedName("content")
    var content: String? = null,

    @SerializedName("receiver_id")
    var receiverId: Long? = null,

    @SerializedName("type")
    var type: PartnerCategory? = null,

    @SerializedName("clinic_id")
    var clinicId: Long? = null,

    @SerializedName("postback")
    var postBack: PostBackCategory? = null,

    @SerializedName("postbacks")
    var postBacks: ArrayList<PostBackEntity>? = null,

    @SerializedName("sender_id")
    var senderId: Long? = null,

    @SerializedName("data")
    var data: AnalysisDataEntity? = null,

    @SerializedName("action")
    var action: ActionEntity? = null,

    @SerializedName("id")
    var id: Long? = null,

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("thumbnail")
    var thumbnail: String? = null,

    @SerializedName("numbers")
    var numbers: Int? = null,

    @SerializedName("dest")
    var dest: String? = null,

    @SerializedName("created_at")
    var createdAt: Date? = null,
) {
    /**
     * A null Message gives null plain fields, attribute included, since the explicit null
     * overrides its default, yet data and action still get non-null wrappers. The type string is
     * matched case-insensitively against PartnerCategory names, so "abc" picks a constant named
     * ABC and an unmatched string gives null. The id comes from messageId and dest from _dest.
     */
    constructor(data: Message?) : this(
        data?.status,
        data?.attribute,
        data?.content,
        data?.receiverId,
        data?.type?.let { t -> PartnerCategory.values().firstOrNull { it.name.equals(t, ignoreCase = true) } },
        data?.clinicId,
        data?.postBack,
        // always a list, empty when the message has no postbacks
        data?.postBacks?.mapTo(ArrayList()) { PostBackEntity(it) } ?: ArrayList(),
        data?.senderId,
        AnalysisDataEntity(data?.data),
        ActionEntity(data?.action),
        data?.messageId,
        data?.url,
        data?.thumbnail,
        data?.numbers,
        data?._dest,
        data?.createdAt,
    )
}
