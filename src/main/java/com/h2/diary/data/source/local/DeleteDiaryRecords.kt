/*
 * Gathers the record of each given diary, skipping lookups that return null, then deletes each
 * gathered record and its photos.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.Diary
import com.h2.diary.data.record.DiaryRecord

/**
 * 根据日记[diaryList]删除对应的记录
 */
private fun DiaryLocalDataSource.deleteDiaryRecords(diaryList: List<Diary>) {
    val recordList = mutableListOf<DiaryRecord>()

    for (diary in diaryList) {
        // 获取DiaryRecord
        run {
            val diaryRecord = getDiaryRecord(diary)

            if (diaryRecord != null) {
                recordList.add(diaryRecord)
            }
        }
    }

    // 删除DiaryRecord
    for (diaryRecord in recordList) {
        diaryService.delete(diaryRecord)
        // Photo deletion takes both the record id and its diary id.
        deleteDiaryPhotos(diaryRecord.id, diaryRecord.diaryId)
    }
}
