package com.h2.chat.data.item

import com.h2.chat.data.model.Message

/**
 * One row of the chat list: a date header (type 0, with a title) or a message (1xx own, 2xx
 * partner). The type is the adapter's view type.
 */
abstract class MessageListItem {

    var type = 0

    var title: String? = null

    var message: Message? = null

    open var sectionGroup = -1
}
