/*
 * Models one slider slide, built from a parsed SlideEntity plus a position supplied by the caller,
 * and marked Serializable.
 */
package com.h2.dashboard.model.slider

import app.content.ContentKind
import java.io.Serializable

data class Slide(
    val id: Long,
    val key: String,
    val type: String,
    val title: String? = null,
    val content: String,
    val order: Int,
    val imageUrl: String? = null,
    val backgroundImageUrl: String? = null,
    val dismissText: String? = null,
    val actionText: String? = null,
    val actionLink: String? = null,
    val isExternalBrowser: Boolean = false
) : Serializable {
    /**
     * Fills in the entity's nullable fields: a missing id becomes 0, a missing key, title or body
     * becomes an empty string, and isExternalBrowser becomes false. The type goes through
     * ContentKind.resolveKindOrDefault, while the image and button fields stay null when absent.
     */
    constructor(entity: SlideEntity, order: Int) : this(
        id = entity.id ?: 0,
        key = entity.key ?: "",
        type = ContentKind.resolveKindOrDefault(entity.type),
        title = entity.title ?: "",
        content = entity.body ?: "",
        order = order,
        imageUrl = entity.imageUrl,
        backgroundImageUrl = entity.backgroundImageUrl,
        dismissText = entity.dismissText,
        actionText = entity.actionText,
        actionLink = entity.actionLink,
        isExternalBrowser = entity.isExternalBrowser ?: false
    )
}
