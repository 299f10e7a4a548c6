/*
 * Describes one slide for the image slider as a Parcelable value, so that a list of slides can
 * travel inside an Intent extra, and builds a slide from a diary photo through the secondary
 * constructor.
 */
package com.h2.imageslider.model.data

import android.os.Parcelable
import androidx.annotation.ColorRes
import com.h2.models.diary.DiaryPhoto
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageSliderModel(
    val id: Int,
    val title: String? = null,
    val source: String = "",
    val url: String,
    val thumbnail: String? = null,
    val bloodGlucoseDifference: String? = null,
    val bloodGlucoseProgress: String? = null,
    @ColorRes
    val statusColor: Int? = null,
    val isReported: Boolean = false,
): Parcelable {
    /**
     * Fills only id, title, source, url and thumbnail from the photo, so the glucose fields,
     * statusColor and isReported keep their defaults.
     */
    constructor(diaryPhoto: DiaryPhoto) : this(
        id = diaryPhoto.photoId.toInt(),
        title = "",
        source = diaryPhoto.filename,
        url = diaryPhoto.getSafePhotoUrl(),
        thumbnail = diaryPhoto.getSafeThumbnailUrl()
    )
}
