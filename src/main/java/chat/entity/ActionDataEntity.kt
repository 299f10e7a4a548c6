/*
 * Holds an action's payload in a form Gson can read and write under the JSON keys given. The
 * secondary constructor copies it from the ActionData model, turning nested food attachments and
 * share content into their entity types.
 */
package chat.entity

import com.google.gson.annotations.SerializedName
import com.h2.chat.data.model.ActionData
import com.h2.chat.data.entity.ShareContentEntity
import food.entity.FoodAttachmentEntity

data class ActionDataEntity(
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("food_attachments")
    val foodAttachments: ArrayList<FoodAttachmentEntity>? = null,
    @SerializedName("saved")
    val isSaved: Boolean? = null,
    @SerializedName("link_url")
    val linkUrl: String? = null,
    @SerializedName("is_external_browser")
    val isExternalBrowser: Boolean = false,
    @SerializedName("share_content")
    val shareContent: ShareContentEntity? = null
) {
    /**
     * A null data gives null for every field except isExternalBrowser, which falls back to false.
     * Attachments are copied into a new ArrayList, one FoodAttachmentEntity per item.
     */
    constructor(data: ActionData?) : this(
        slug = data?.slug,
        isSaved = data?.isSaved,
        foodAttachments = data?.foodAttachments?.mapTo(arrayListOf()) { FoodAttachmentEntity(it) },
        linkUrl = data?.linkUrl,
        isExternalBrowser = data?.isExternalBrowser ?: false,
        shareContent = data?.shareContent?.let { ShareContentEntity(it) },
    )
}
