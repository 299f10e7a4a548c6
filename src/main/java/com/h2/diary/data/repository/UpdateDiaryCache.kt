package com.h2.diary.data.repository

import com.h2.diary.data.model.Diary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Updates the cache with a single diary and passes it to the survey dose-logged executor.
// Calls [onFinish] on the main thread afterwards.
suspend fun DiaryRepository.updateDiaryCache(diary: Diary, onFinish: (() -> Unit)?) {
    // The cache is updated before the executor runs, and the callback runs only after both.
    updateCacheDiaries(diaries = listOf(diary), useOfflineControl = true)
    surveyDoseLoggedExecutor.showDiaries(listOf(diary))
    withContext(Dispatchers.Main) {
        onFinish?.invoke()
    }
}
