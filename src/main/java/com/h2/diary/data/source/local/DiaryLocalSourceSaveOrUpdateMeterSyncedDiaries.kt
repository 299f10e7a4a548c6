/*
 * Stores a batch of diaries synced from a meter and returns a SyncedDiaryBatchResult. With the
 * error flag set it returns early with insulin results only. Otherwise it returns new diaries to
 * create and duplicate manual diaries to delete, each in its own DiaryBatch.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.diary.data.model.SyncedDiaryBatchResult

internal suspend fun DiaryLocalSource.saveOrUpdateMeterSyncedDiariesInternal(
    syncedDiaryBatch: DiaryBatch,
    hasErrorDiary: Boolean
): SyncedDiaryBatchResult {
    // Nothing is written here: the original batch comes back with a null delete batch and insulin
    // results built from the full diary list.
    if (hasErrorDiary) {
        return SyncedDiaryBatchResult(
            syncedDiaryBatch,
            null,
            SyncedDiariesResult(
                insulinList = getInsulinSyncedResult(syncedDiaryBatch.diaryList)
            )
        )
    }
    val syncDiaryResult = handleSyncedDiariesAndDeleteDuplicateManualRecords(
        syncedDiaryBatch.diaryList,
        syncedDiaryBatch.userMeter
    )
    // The batch row is saved only when at least one new diary exists, and insulinList is then
    // rebuilt from the new diaries alone.
    if (syncDiaryResult.newSyncedDiaryList.isNotEmpty()) {
        diaryBatchDao.save(syncedDiaryBatch)
        syncDiaryResult.insulinList = getInsulinSyncedResult(syncDiaryResult.newSyncedDiaryList)
    }
    val newDiaryBatch = DiaryBatch(
        syncedDiaryBatch,
        diaryList = handleCreateDiaries(syncDiaryResult.newSyncedDiaryList)
    )
    val deleteDuplicateManualDiaryBatch = DiaryBatch(
        diaryList = handleDeleteDiaries(syncDiaryResult.duplicateManualDiaryList)
    )
    return SyncedDiaryBatchResult(
        newDiaryBatch,
        deleteDuplicateManualDiaryBatch,
        syncDiaryResult
    )
}
