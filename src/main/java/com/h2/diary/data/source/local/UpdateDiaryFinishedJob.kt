/*
 * Holds a diary batch with its callback, and running the job passes that batch to the callback.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.DiaryBatch

class UpdateDiaryFinishedJob(
    private val onFinished: (DiaryBatch) -> Unit,
    private val diaryBatch: DiaryBatch
) {
    suspend fun run() {
        onFinished(diaryBatch)
    }
}
