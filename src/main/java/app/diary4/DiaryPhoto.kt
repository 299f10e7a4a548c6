/*
 * Maps a DiaryPhotoRecord to a DiaryPhoto, turning null ids into -1 and null strings into "",
 * while photoType and isDelete pass through unchanged.
 */
package app.diary4

import com.h2.models.diary.DiaryPhoto

fun DiaryPhotoRecord.toDiaryPhoto() = DiaryPhoto(
    diaryId = this.getDiaryId() ?: -1,
    diaryRecordId = this.getDiaryRecordId() ?: -1,
    photoId = this.getPhotoId()?: -1,
    photoRecordId = this.getPhotoRecordId()?: -1,
    photoUrl = this.getPhotoUrl()?: "",
    filename = this.getFilename()?: "",
    thumbnail = this.getThumbnail()?: "",
    localUrl = this.getLocalUrl()?: "",
    photoType = this.getPhotoType(),
    isDelete = this.isDelete(),
)
