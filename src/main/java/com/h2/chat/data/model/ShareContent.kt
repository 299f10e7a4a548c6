/*
 * Serializable subject and body pair used for sharing, built from an entity.
 */
package com.h2.chat.data.model

import com.h2.chat.data.entity.ShareContentEntity
import java.io.Serializable

data class ShareContent (
    val shareSubject: String, // 主題
    val shareBody: String // 內容
): Serializable {
    /**
     * A missing subject or body becomes an empty string.
     */
    constructor(entity: ShareContentEntity) : this(
        shareSubject = entity.shareSubject ?: "",
        shareBody = entity.shareBody ?: "",
    )

}
