/*
 * Updates a stored diary after a photo upload attempt, only for a positive diaryId with an
 * existing record. On success the record is marked synced, deleted photos are removed and remote
 * photo data is written; on failure it is marked pending.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.DiaryBatch
import com.h2.models.diary.DiaryPhoto

internal suspend fun DiaryLocalSource.updateDiaryPhotosInternal(
    diaryId: Long,
    isUploaded: Boolean,
    photoList: List<DiaryPhoto>?,
    isRetryUploadDiaryBatch: Boolean
): DiaryBatch? {
    if (diaryId > 0) {
        diaryRecordDao.getDiaryRecordByDiaryId(diaryId)?.diaryRecord?.let { record ->
            val sentEdited = record.isSentEdited()
            if (isUploaded) {
                record.setSyncedState()
                diaryRecordDao.update(record)

                val deletedPhotos = diaryPhotoDao.findDeletedByDiaryRecord(record.id)
                diaryPhotoDao.delete(deletedPhotos)
                updateDiaryPhotosRemoteData(record.id, diaryId, photoList ?: emptyList())

                /**
                 * Only this path returns a batch, holding the single diary with its batch data
                 * reset; every other path returns null.
                 */
                if (isRetryUploadDiaryBatch && sentEdited) {
                    record.resetBatchData()

                    diaryRecordDao.update(record)
                    return DiaryBatch(diaryList = listOf(toDiary(record)))
                }
            } else {
                record.setPendingPhotoState()
                diaryRecordDao.update(record)
            }
        }
    }

    return null
}
