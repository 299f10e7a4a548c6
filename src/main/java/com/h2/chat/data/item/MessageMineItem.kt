/*
 * Wraps a message the user sent as a list item, picking a numeric view type from its attribute and
 * storing both on inherited fields; sectionGroup defaults to -1.
 */
package com.h2.chat.data.item

import com.h2.chat.data.model.Message
import com.h2.chat.model.data.CommentAttribute

class MessageMineItem(message: Message, override var sectionGroup: Int = -1) :
    MessageListItem() {
    init {
        // view type of an own message, by its attribute
        val messageType =
            when (message.attribute) {
                CommentAttribute.Sticker -> 101
                CommentAttribute.Photo -> 102
                CommentAttribute.Audio -> 103
                // RawMessage, a missing attribute and every unlisted attribute all share 104, so
                // only sticker, photo and audio get their own codes.
                CommentAttribute.RawMessage,
                null, -> 104
                else -> 104
            }
        type = messageType
        this.message = message
    }
}
