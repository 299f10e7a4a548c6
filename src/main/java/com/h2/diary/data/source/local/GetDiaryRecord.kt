package com.h2.diary.data.source.local

import com.h2.diary.data.record.DiaryRecord

suspend fun DiaryLocalSource.getDiaryRecord(diaryRecordId: Long, diaryId: Long): DiaryRecord? {
    // Ids of zero or below fall back to lookup by diary id.
    val diaryRecordWithPhotos = if (diaryRecordId <= 0) {
        diaryRecordDao.getDiaryRecordByDiaryId(diaryId)
    } else {
        diaryRecordDao.getDiaryRecordById(diaryRecordId)
    }
    return diaryRecordWithPhotos?.diaryRecord
}
