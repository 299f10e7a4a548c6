/*
 * One premium content item as mapped by Gson, carrying its creation date, identifiers and a list
 * of food attachment entities.
 */
package com.h2.premium.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.peer.data.entity.FoodAttachmentEntity
import java.util.Date

data class PremiumContentItemEntity(
    @SerializedName("created_at") var createdAt: Date? = null,
    @SerializedName("id") var id: Long? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("slug") var slug: String? = null,
    @SerializedName("data") var data: ArrayList<FoodAttachmentEntity>? = null
)
