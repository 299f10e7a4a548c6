/*
 * One premium entry with id, slug and food attachments; Java serialization of a non-empty list
 * also needs FoodAttachment to be Serializable.
 */
package com.h2.models.premium

import com.h2.models.peer.FoodAttachment
import java.io.Serializable
import java.util.Date

data class PremiumContentItem(
    var createdAt: Date? = null,
    var id: Long = 0L,
    var name: String = "",
    var slug: String = "",
    var foodAttachmentList: java.util.ArrayList<FoodAttachment> = arrayListOf()
) : Serializable
