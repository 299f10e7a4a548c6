/*
 * Represents one named content item with its food attachments, converted from a possibly null
 * entity.
 */
package com.h2.premium.data.model

import com.h2.peer.data.model.FoodAttachment
import com.h2.premium.data.entity.PremiumContentItemEntity
import java.io.Serializable
import java.util.Date

data class PremiumContentItem(
    var createdAt: Date? = null,
    var id: Long = 0,
    var name: String = "",
    var slug: String = "",
    var foodAttachmentList: ArrayList<FoodAttachment> = arrayListOf()
) : Serializable {
    /**
     * Missing fields become 0 or empty strings; each data entry becomes a FoodAttachment, and null
     * data gives an empty list.
     */
    constructor(entity: PremiumContentItemEntity?) : this(
        entity?.createdAt,
        entity?.id ?: 0,
        entity?.name ?: "",
        entity?.slug ?: "",
        entity?.data?.mapTo(arrayListOf()) { FoodAttachment(it) } ?: arrayListOf()
    )
}
