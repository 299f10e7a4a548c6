/*
 * Holds a diary photo that can come from a local file, a server URL, or both. Ids at or below zero
 * count as absent, so the -1 defaults mean unassigned. Server data is merged in field by field,
 * and the getters fall back to the local path when a URL is empty.
 */
package com.h2.models.diary

import java.io.File
import java.io.Serializable

data class DiaryPhoto(
        var diaryId: Long = -1L,
        var diaryRecordId: Long = -1L,
        var photoId: Long = -1L,
        var photoRecordId: Long = -1L,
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
     * Builds a local-only photo: the file's absolute path serves as both thumbnail and local URL,
     * and all ids stay -1.
     */
    constructor(file: File) : this(
            filename = file.name,
            thumbnail = file.absolutePath,
            localUrl = file.absolutePath
    )

    private fun isDiaryIdExisted(): Boolean {
        return diaryId > 0
    }

    private fun isDiaryRecordIdExisted(): Boolean {
        return diaryRecordId > 0
    }

    private fun isRecordIdExisted(): Boolean {
        return photoRecordId > 0
    }

    fun isIdExisted(): Boolean {
        return photoId > 0
    }

    fun isIdNotExisted(): Boolean {
        return photoId <= 0
    }

    fun isPhotoFromLocalPhone(): Boolean {
        return localUrl.isNotEmpty()
    }

    fun isPhotoFromServer(): Boolean {
        return photoUrl.isNotEmpty()
    }

    fun isRecordIdNotExisted(): Boolean {
        return photoRecordId <= 0
    }

    /**
     * Copies only the fields that data actually has (ids above zero, non-empty strings), so a
     * partial reply never blanks existing values. Filename, localUrl, photoType, takenTime and
     * originalLocalUrl are never changed.
     */
    fun setRemoteData(data: DiaryPhoto) {
        if (data.isDiaryIdExisted()) {
            diaryId = data.diaryId
        }
        if (data.isDiaryRecordIdExisted()) {
            diaryRecordId = data.diaryRecordId
        }
        if (data.isIdExisted()) {
            photoId = data.photoId
        }
        if (data.isRecordIdExisted()) {
            photoRecordId = data.photoRecordId
        }
        if (data.photoUrl.isNotEmpty()) {
            photoUrl = data.photoUrl
        }
        if (data.thumbnail.isNotEmpty()) {
            thumbnail = data.thumbnail
        }
    }

    /**
     * Order is originalLocalUrl, then photoUrl, then localUrl; with only localUrl set, localUrl is
     * returned.
     */
    fun getOriginalOrSafePhotoUrl() : String {
        return if (originalLocalUrl.isEmpty()) getSafePhotoUrl() else originalLocalUrl
    }

    fun getSafePhotoUrl() : String {
        return if (photoUrl.isEmpty()) localUrl else photoUrl
    }

    fun getSafeThumbnailUrl(): String {
        return if (thumbnail.isEmpty()) localUrl else thumbnail
    }
}
