package com.h2.diary.data.repository

import com.h2.diary.data.model.DiaryBatch

private suspend fun DiaryRepository.handleDiaryBatchStateUpdate(diaryBatch: DiaryBatch) {
    // The in-memory cache is updated before the local store, as in synced-batch handling.
    updateBatchStateOfCacheDiaries(diaryBatch.diaryList)
    diaryLocalRepository.updateBatchState(diaryBatch)
}
