/*
 * Models the message a reply quotes, built from a stored entity, a server entity or a live
 * Message. Each path fills attribute and status through the same valueOf helpers, while content
 * and thumbnail rules differ by source.
 */
package com.h2.chat.model.data

import com.h2.chat.data.model.Message
import chat.entity.ReplyMessageEntity
import app.lifecycle.ObvoNiaCache
import java.io.Serializable

/**
 * 引用訊息
 */
data class ReplyMessage(
    val id: Long,
    val attribute: CommentAttribute,
    val content: String,
    val thumbnail: String?,
    val status: MessageReplyStatus,
) : Serializable {
    companion object {
        /**
         * Keeps the stored content as is, with no form extraction as in fromRemoteEntity; a
         * missing id becomes -1L.
         */
        fun fromLocalEntity(entity: ReplyMessageEntity): ReplyMessage {
            return ReplyMessage(
                id = entity.id ?: -1L,
                attribute = CommentAttribute.valueOf(entity.attribute),
                content = entity.content ?: "",
                thumbnail = entity.thumbnail,
                status = MessageReplyStatus.valueOf(entity.status),
            )
        }

        /**
         * Server content for an interactive form goes through ObvoNiaCache to extract the
         * form text. Every other attribute keeps the raw content. A null from either branch
         * becomes "".
         */
        fun fromRemoteEntity(entity: ReplyMessageEntity): ReplyMessage {
            return ReplyMessage(
                id = entity.id ?: -1L,
                attribute = CommentAttribute.valueOf(entity.attribute),
                content =
                    if (CommentAttribute.ObvoNia == CommentAttribute.valueOf(entity.attribute)) {
                        // The trailing "" default applies to whichever branch is taken, so content
                        // is never null.
                        entity.content?.let { ObvoNiaCache.instance.extractFormContent(it) }
                    } else {
                        entity.content
                    }
                        ?: "",
                thumbnail = entity.thumbnail,
                status = MessageReplyStatus.valueOf(entity.status),
            )
        }
    }

    /**
     * A Photo quote carries no text and takes message.thumbnail; a Sticker gets an empty
     * thumbnail; every other attribute uses message.pictureUrl. Status starts as Sent.
     */
    constructor(message: Message) : this(
        id = message.messageId,
        attribute = message.attribute,
        content =
            when (message.attribute) {
                is CommentAttribute.Photo -> ""
                else -> message.content
            },
        thumbnail =
            when (message.attribute) {
                is CommentAttribute.Sticker -> ""
                is CommentAttribute.Photo -> message.thumbnail
                else -> message.pictureUrl
            },
        status = MessageReplyStatus.Sent,
    )

    /**
     * Only Deleted and Archived count as gone; Sent and Unread both count as existing.
     */
    val isNotExist: Boolean
        get() = status == MessageReplyStatus.Deleted || status == MessageReplyStatus.Archived
}
