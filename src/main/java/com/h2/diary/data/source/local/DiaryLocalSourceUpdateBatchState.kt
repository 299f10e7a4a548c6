/*
 * Copies a batch's state onto stored records: the batch row takes the incoming batchUUID or is
 * saved if no row is found, then each diary's record takes its batch data.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.DiaryBatch

internal suspend fun DiaryLocalSource.updateBatchStateInternal(diaryBatch: DiaryBatch) {
    // update batch state of DiaryBatchRecord
    if (diaryBatch.batchUUID.isNotEmpty()) {
        val diaryBatchRecord = getDiaryBatchRecord(diaryBatch)
        if (diaryBatchRecord == null) {
            diaryBatchDao.save(diaryBatch)
        } else {
            diaryBatchRecord.batchUUID = diaryBatch.batchUUID
            diaryBatchDao.update(diaryBatchRecord)
        }
    }

    // update batch state of DiaryRecord
    for (diary in diaryBatch.diaryList) {
        // Diaries with no stored record are skipped, not created.
        getDiaryRecord(diary)?.let { diaryRecord ->
            diaryRecord.setBatchData(diary)
            diaryRecordDao.update(diaryRecord)
        }
    }
}
