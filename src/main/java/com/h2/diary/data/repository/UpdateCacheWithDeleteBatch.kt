/*
 * Applies a delete batch's diaries to the cache with offline control enabled.
 */
package com.h2.diary.data.repository

import com.h2.diary.data.model.DiaryBatch

internal fun DiaryRepository.updateCacheWithDeleteBatch(deleteDiaryBatch: DiaryBatch) {
    updateCacheDiaries(diaries = deleteDiaryBatch.diaryList, useOfflineControl = true)
}
