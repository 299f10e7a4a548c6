/*
 * Groups one diary record's photo changes: the ids of note and food photos to delete and the note
 * and food photos to upload.
 */
package com.h2.diary.data.model

import com.h2.models.diary.DiaryPhoto
import java.io.Serializable

data class AttachmentData(
    var diaryId: Long = 0L,
    var diaryRecordId: Long = 0L,
    var deletedNotePhotoIdList: List<Long> = emptyList(),
    var deletedFoodPhotoIdList: List<Long> = emptyList(),
    var uploadNotePhotoList: List<DiaryPhoto> = emptyList(),
    var uploadFoodPhotoList: List<DiaryPhoto> = emptyList(),
) : Serializable {
    /**
     * Declared in the class body rather than the constructor, so equals, hashCode, copy and
     * toString ignore it.
     */
    var diary: Diary? = null

    fun hasDeletedPhoto() = deletedNotePhotoIdList.isNotEmpty() || deletedFoodPhotoIdList.isNotEmpty()
}
