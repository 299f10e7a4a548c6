package com.h2.chat.data.item

/**
 * Type 0 keeps date headers apart from the 1xx and 2xx message types.
 */
class MessageDateItem(title: String, override var sectionGroup: Int = -1) : MessageListItem() {
    init {
        // view type of a date header
        type = 0
        this.title = title
    }
}
