/*
 * Gson-mapped attachment record that can turn itself into the app's DiaryPhoto model.
 */
package com.h2.diary.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.models.diary.DiaryPhoto

data class AttachmentEntity(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("filename")
    val filename: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null
) {
    /**
     * Missing fields become -1 for the id and empty strings for the rest, so none of these four
     * DiaryPhoto values is null; photoType is passed through from the caller unchanged.
     */
    fun toDiaryPhoto(photoType: String) = DiaryPhoto(
        photoId = this.id ?: -1L,
        photoUrl = this.url ?: "",
        filename = this.filename ?: "",
        thumbnail = this.thumbnail ?: "",
        photoType = photoType
    )
}
