/*
 * Gson-mapped attachment payload with separate, nullable note and food attachment lists.
 */
package com.h2.diary.data.entity

import com.google.gson.annotations.SerializedName

data class AttachmentDataEntity(
    @SerializedName("note")
    val note: List<AttachmentEntity>? = null,
    @SerializedName("food")
    val food: List<AttachmentEntity>? = null
)
