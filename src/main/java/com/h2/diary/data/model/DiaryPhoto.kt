/*
 * Holds one diary photo's server ids, remote and local image paths and type, and can be built from
 * an attachment, a stored record, a food picture or a local file. Ids of zero or below and empty
 * strings mean "not known", and the id checks and safe-url getters read those defaults.
 * setRemoteData merges server values into an existing instance without erasing known ones. The
 * getters prefer remote paths over local ones, which toImageSliderModel relies on for display.
 */
package com.h2.diary.data.model

import com.h2.imageslider.model.data.ImageSliderModel
import com.h2.diary.data.entity.AttachmentEntity
import app.diary4.DiaryPhotoRecord
import com.h2.food.model.entity.PictureEntity
import java.io.File
import java.io.Serializable

data class DiaryPhoto(
    var diaryId: Long = -1,
    var diaryRecordId: Long = -1,
    var photoId: Long = -1,
    var photoRecordId: Long = -1,
    var photoUrl: String = "",
    var filename: String = "",
    var thumbnail: String = "",
    var localUrl: String = "",
    var photoType: String = "normal",
    val isDelete: Boolean = false,
    var takenTime: Long? = null,
    var originalLocalUrl: String = ""
) : Serializable {

    /**
     * Only the id, urls, filename and thumbnail come from the attachment, so the diary ids stay -1
     * and localUrl stays empty.
     */
    constructor(photoType: String, entity: AttachmentEntity) : this(
        photoId = entity.id ?: -1,
        photoUrl = entity.url ?: "",
        filename = entity.filename ?: "",
        thumbnail = entity.thumbnail ?: "",
        photoType = photoType
    )

    /**
     * Each nullable record field falls back to -1 or an empty string, while takenTime and
     * originalLocalUrl keep their defaults.
     */
    constructor(record: DiaryPhotoRecord) : this(
        diaryId = record.diaryId ?: -1,
        diaryRecordId = record.diaryRecordId ?: -1,
        photoId = record.photoId ?: -1,
        photoRecordId = record.photoRecordId ?: -1,
        photoUrl = record.photoUrl ?: "",
        filename = record.filename ?: "",
        thumbnail = record.thumbnail ?: "",
        localUrl = record.localUrl ?: "",
        photoType = record.photoType,
        isDelete = record.isDelete
    )

    /**
     * Food pictures carry no ids, so all four ids stay -1 and isIdNotExisted is true.
     */
    constructor(pictureEntity: PictureEntity) : this(
        photoUrl = pictureEntity.url ?: "",
        filename = pictureEntity.fileName ?: "",
        thumbnail = pictureEntity.thumbnail ?: "",
        photoType = "food"
    )

    /**
     * localUrl and thumbnail both get the absolute path, so isPhotoFromLocalPhone is true and
     * getSafeThumbnailUrl returns the file path.
     */
    constructor(file: File) : this(
        localUrl = file.absolutePath,
        filename = file.name,
        thumbnail = file.absolutePath
    )

    /**
     * takenTime and originalLocalUrl are not passed on, so the result has null and an empty string
     * there.
     */
    fun copy(): DiaryPhoto {
        return DiaryPhoto(
            diaryId = this.diaryId,
            diaryRecordId = this.diaryRecordId,
            photoId = this.photoId,
            photoRecordId = this.photoRecordId,
            photoUrl = this.photoUrl,
            filename = this.filename,
            thumbnail = this.thumbnail,
            localUrl = this.localUrl,
            photoType = this.photoType,
            isDelete = this.isDelete
        )
    }


    private val isDiaryIdExisted: Boolean
        get() = diaryId > 0

    private val isDiaryRecordIdExisted: Boolean
        get() = diaryRecordId > 0

    /**
     * The lookup order is originalLocalUrl, then photoUrl, then localUrl.
     */
    fun getOriginalOrSafePhotoUrl(): String {
        return if (originalLocalUrl.isEmpty()) {
            getSafePhotoUrl()
        } else {
            originalLocalUrl
        }
    }

    /**
     * For example, with photoUrl "" and localUrl "/sdcard/a.jpg" this returns "/sdcard/a.jpg", and
     * if both are empty it returns "".
     */
    fun getSafePhotoUrl(): String {
        return if (photoUrl.isEmpty()) {
            localUrl
        } else {
            photoUrl
        }
    }

    fun getSafeThumbnailUrl(): String {
        return if (thumbnail.isEmpty()) {
            localUrl
        } else {
            thumbnail
        }
    }

    val isIdExisted: Boolean
        get() = photoId > 0

    private val isRecordIdExisted: Boolean
        get() = photoRecordId > 0

    val isIdNotExisted: Boolean
        get() = photoId <= 0

    val isPhotoFromLocalPhone: Boolean
        get() = localUrl.isNotEmpty()

    val isPhotoFromServer: Boolean
        get() = photoUrl.isNotEmpty()

    val isRecordIdNotExisted: Boolean
        get() = photoRecordId <= 0

    /**
     * Only values the server data actually holds are copied: ids must be above zero and urls
     * non-empty, so an incoming photoId of -1 leaves this.photoId unchanged. localUrl, filename
     * and photoType are never touched here.
     */
    fun setRemoteData(data: DiaryPhoto) {
        if (data.isDiaryIdExisted) {
            this.diaryId = data.diaryId
        }
        if (data.isDiaryRecordIdExisted) {
            this.diaryRecordId = data.diaryRecordId
        }
        if (data.isIdExisted) {
            this.photoId = data.photoId
        }
        if (data.isRecordIdExisted) {
            this.photoRecordId = data.photoRecordId
        }
        if (data.photoUrl.isNotEmpty()) {
            this.photoUrl = data.photoUrl
        }
        if (data.thumbnail.isNotEmpty()) {
            this.thumbnail = data.thumbnail
        }
    }

    /**
     * photoId is narrowed with toInt, so an unsaved photo passes -1, and the second argument is
     * always an empty string.
     */
    fun toImageSliderModel(): ImageSliderModel {
        return ImageSliderModel(
            photoId.toInt(),
            "",
            filename,
            getSafePhotoUrl(),
            getSafeThumbnailUrl()
        )
    }

}
