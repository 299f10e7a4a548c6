/*
 * Holds a photo's URL, thumbnail and file name for Gson mapping, and can be built from a
 * DiaryPhoto, whose photoUrl becomes url.
 */
package com.h2.food.data.entity

import com.h2.diary.data.model.DiaryPhoto
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

data class PictureEntity(
    @c_2("url") val url: String?,
    @c_2("thumbnail") val thumbnail: String?,
    @c_2("filename") val fileName: String?
) : Serializable {

    constructor(diaryPhoto: DiaryPhoto) : this(
        url = diaryPhoto.photoUrl,
        thumbnail = diaryPhoto.thumbnail,
        fileName = diaryPhoto.filename
    )
}
