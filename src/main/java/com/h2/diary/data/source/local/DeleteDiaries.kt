/*
 * Deletes diaries locally: drops each analysis report, then removes every record found and its
 * photos.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.Diary
import com.h2.diary.data.record.DiaryRecord

internal suspend fun DiaryLocalSource.deleteDiaryList(diaryList: List<Diary>) {
    val deleteDiaryRecords = mutableListOf<DiaryRecord>()
    diaryList.forEach { diary ->
        diary.deleteAnalysisReport()
        // Diaries with no stored record are skipped, and no record is deleted until every lookup
        // has finished.
        getDiaryRecord(diary)?.also {
            deleteDiaryRecords.add(it)
        }
    }
    deleteDiaryRecords.forEach {
        diaryRecordDao.delete(it)
        deleteDiaryPhotos(it.id.toLong(), it.diaryId.toLong())
    }
}
