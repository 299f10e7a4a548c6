package app.diary4

import com.h2.models.diary.DiaryPhoto

/**
 * Null ids become -1 and null strings become empty; photo_type and isDelete pass through
 * unchanged.
 */
fun DiaryPhotoRecord.toDiaryPhoto() = DiaryPhoto(
    diary_id = this.getDiaryId() ?: -1,
    diary_record_id = this.getDiaryRecordId() ?: -1,
    photo_id = this.getPhotoId()?: -1,
    photo_record_id = this.getPhotoRecordId()?: -1,
    photo_url = this.getPhotoUrl()?: "",
    filename = this.getFilename()?: "",
    thumbnail = this.getThumbnail()?: "",
    local_url = this.getLocalUrl()?: "",
    photo_type = this.getPhotoType(),
    isDelete = this.isDelete(),
)
