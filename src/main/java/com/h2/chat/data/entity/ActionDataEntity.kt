/*
 * Holds an action's payload in the JSON shape given by its SerializedName keys, and can be built
 * from an ActionData model.
 */
package com.h2.chat.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.chat.data.model.ActionData
import com.h2.peer.data.entity.FoodAttachmentEntity

data class ActionDataEntity(
    @SerializedName("slug") var slug: String? = null,
    @SerializedName("food_attachments") var foodAttachments: ArrayList<FoodAttachmentEntity>? = null,
    @SerializedName("saved") var isSaved: Boolean? = null,
    @SerializedName("link_url") var linkUrl: String? = null,
    @SerializedName("is_external_browser") var isExternalBrowser: Boolean = false,
    @SerializedName("share_content") var shareContent: ShareContentEntity? = null
) {
    /**
     * A null model leaves every field null except isExternalBrowser, which falls back to false;
     * food attachments are converted one by one into a new ArrayList, and share content is wrapped
     * only when present.
     */
    constructor(data: ActionData?) : this(
        slug = data?.slug,
        isExternalBrowser = data?.isExternalBrowser ?: false,
        linkUrl = data?.linkUrl,
        isSaved = data?.isSaved,
        foodAttachments = data?.foodAttachments?.mapTo(ArrayList()) { FoodAttachmentEntity(it) },
        shareContent = data?.shareContent?.let { ShareContentEntity(it) }
    )
}
