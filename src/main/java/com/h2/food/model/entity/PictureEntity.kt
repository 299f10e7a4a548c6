/*
 * Carries a photo's url, thumbnail and file name, any of which may be null, and converts to and
 * from DiaryPhoto.
 */
package com.h2.food.model.entity

import com.google.gson.annotations.SerializedName
import com.h2.models.diary.DiaryPhoto
import java.io.Serializable

data class PictureEntity(
    @SerializedName("url")
    val url: String?,
    @SerializedName("thumbnail")
    val thumbnail: String?,
    @SerializedName("filename")
    val fileName: String?,
) : Serializable {

    /**
     * Copies the DiaryPhoto fields one to one.
     */
    constructor(diaryPhoto: DiaryPhoto) : this(
        url = diaryPhoto.photoUrl,
        thumbnail = diaryPhoto.thumbnail,
        fileName = diaryPhoto.filename,
    )

    /**
     * Null fields become empty strings, and photoType is always "food".
     */
    fun toDiaryPhoto(): DiaryPhoto {
        return DiaryPhoto(
            photoUrl = this.url.orEmpty(),
            filename = this.fileName.orEmpty(),
            thumbnail = this.thumbnail.orEmpty(),
            photoType = "food",
        )
    }
}
