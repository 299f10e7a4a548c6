/*
 * Records a batch and stamps its data onto each matching stored diary, then runs the optional
 * finish callback on the main thread.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.DiaryBatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateBatchStateAction(
    diaryBatch: DiaryBatch,
    source: DiaryLocalDataSource,
    onFinished: (() -> Unit)?
) {
    // Batches with an empty UUID are skipped; a found record takes the new UUID, else the batch is
    // saved.
    if (diaryBatch.batchUUID.isNotEmpty()) {
        source.getDiaryBatchRecord(diaryBatch)?.apply {
            batchUUID = diaryBatch.batchUUID
            source.diaryBatchService.update(this)
        } ?: run {
            source.diaryBatchService.save(diaryBatch)
        }
    }

    diaryBatch.diaryList.forEach {
        source.getDiaryRecord(it)?.apply {
            setBatchData(it)
            source.diaryService.update(this)
        }
    }

    withContext(Dispatchers.Main) {
        updateBatchStateFinishAction(onFinished)
    }
}
