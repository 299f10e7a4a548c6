/*
 * Wraps a message from the other party as a list item that also carries an avatar URL, mapping its
 * attribute to a view type in the 200 range before storing it on inherited fields.
 */
package com.h2.chat.data.item

import com.h2.chat.data.model.Message
import com.h2.chat.model.data.CommentAttribute

class MessagePartnerItem(
    message: Message,
    override var sectionGroup: Int = -1,
    val avatarUrl: String,
) : MessageListItem() {
    init {
        // view type of a partner message, by its attribute
        val messageType =
            when (message.attribute) {
                // Partner codes stay in 200 to 210, apart from own-message codes 101 to 104 and
                // the date header's 0; any unlisted or null attribute falls to 200.
                CommentAttribute.Loading -> 201
                CommentAttribute.Sticker -> 202
                CommentAttribute.Photo -> 203
                CommentAttribute.Audio -> 204
                CommentAttribute.RawMessage -> 205

                CommentAttribute.ObvoNia -> 206
                CommentAttribute.Template -> 207
                CommentAttribute.Media -> 208
                CommentAttribute.PDF -> 209
                CommentAttribute.Chart -> 210
                else -> 200
            }
        type = messageType
        this.message = message
    }
}
