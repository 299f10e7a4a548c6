/*
 * Pairs a create batch, an optional delete batch, and a sync result.
 */
package com.h2.diary.data.model

data class SyncedDiaryBatchResult(
  val createDiaryBatch: DiaryBatch,
  val deleteDiaryBatch: DiaryBatch?,
  val syncedDiariesResult: SyncedDiariesResult,
)
