/*
 * Bundles the create and delete batches with the synced-diaries result into one
 * SyncedDiaryBatchResult and passes it straight to the callback, with no storage work.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.diary.data.model.SyncedDiaryBatchResult

internal fun saveOrUpdateMeterSyncedDiariesAction(
    onFinished: (SyncedDiaryBatchResult) -> Unit,
    createDiaryBatch: DiaryBatch,
    deleteDiaryBatch: DiaryBatch,
    syncedDiariesResult: SyncedDiariesResult
) {
    onFinished.invoke(
        SyncedDiaryBatchResult(
            createDiaryBatch,
            deleteDiaryBatch,
            syncedDiariesResult
        )
    )
}
