/*
 * Gson-mapped comment record whose fields map to snake_case JSON keys; the secondary constructor
 * builds one from a Comment model.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.peer.data.emuns.CommentAttribute
import com.h2.peer.data.model.Comment
import java.util.Date

data class CommentEntity (
    @SerializedName("mention_identify")
    var mentionIdentify: String? = null,

    @SerializedName("attribute")
    var attribute: CommentAttribute? = CommentAttribute.RAW_MESSAGE,

    @SerializedName("content")
    var content: String? = null,

    @SerializedName("parent_id")
    var parentId: Long? = null,

    @SerializedName("identify")
    var identify: String? = null,

    @SerializedName("id")
    var id: Long? = null,

    @SerializedName("created_at")
    var createdAt: Date? = null
) {
    /**
     * A parentId or id of 0 or below becomes null. A null Comment gives all nulls, with attribute
     * null too rather than RAW_MESSAGE.
     */
    constructor(data: Comment?) : this(
        data?.mentionIdentify,
        data?.attribute,
        data?.content,
        data?.parentId?.takeIf { it > 0 },
        data?.identify,
        data?.id?.takeIf { it > 0 },
        data?.createdAt
    )
}
