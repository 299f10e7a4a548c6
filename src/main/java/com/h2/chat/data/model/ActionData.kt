package com.h2.chat.data.model

import chat.entity.ActionDataEntity
import com.h2.models.peer.FoodAttachment
import java.io.Serializable

/**
 * Data of a message action: the content slug, attached food records, saved state, the link and
 * whether it opens in the external browser, and what to share.
 */
data class ActionData(
    val slug: String? = null,
    val foodAttachments: List<FoodAttachment>? = null,
    val isSaved: Boolean? = null,
    val linkUrl: String? = null,
    val isExternalBrowser: Boolean = false,
    val shareContent: ShareContent? = null
) : Serializable {

    constructor(entity: ActionDataEntity?) : this(
        slug = entity?.slug,
        foodAttachments = entity?.foodAttachments?.map { it.toFoodAttachment() },
        isSaved = entity?.isSaved,
        linkUrl = entity?.linkUrl,
        isExternalBrowser = entity?.isExternalBrowser ?: false,
        shareContent = entity?.shareContent?.let { ShareContent(it) }
    )
}
