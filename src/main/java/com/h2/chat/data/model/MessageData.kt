/*
 * Serializable holder for a message's file link and picture link.
 */
package com.h2.chat.data.model

import chat.entity.MessageDataEntity
import java.io.Serializable

data class MessageData (
    val linkUrl: String = "", // 檔案連結
    val pictureUrl: String = "", // 圖片連結
) : Serializable {
    /**
     * A null entity yields two empty links.
     */
    constructor(entity: MessageDataEntity?) : this(
        linkUrl = entity?.linkUrl ?: "",
        pictureUrl = entity?.pictureUrl ?: "",
    )
}
