/*
 * When run, the job turns one stored record into a single-diary batch through the data source,
 * then hands that batch to the retry callback.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.record.DiaryRecord

class UpdateDiaryPhotosRetryJob(
    private val source: DiaryLocalDataSource,
    private val record: DiaryRecord,
    private val onRetryUploadDiaryBatch: (DiaryBatch) -> Unit
) {
    suspend fun run() {
        val diaryBatch = DiaryBatch(
            diaries = listOf(source.toDiary(record)),
        )
        onRetryUploadDiaryBatch(diaryBatch)
    }
}
