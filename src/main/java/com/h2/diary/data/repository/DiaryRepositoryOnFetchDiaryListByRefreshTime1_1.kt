package com.h2.diary.data.repository

import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryRepository.DiaryJob.FetchJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetch diary list by refresh time.
 *
 * @param diaryList MutableList<Diary>
 * @param job FetchJob
 * @return Unit
 */
private suspend fun DiaryRepository.fetchDiaryListByRefreshTime(diaryList: MutableList<Diary>, job: FetchJob) {
    // The cache is written before it is read back for the UI.
    updateCacheDiaries(diaryList, false)

    // Notify UI with cache data.
    val diaryInDb = getCacheDiariesWithoutDeleted()
    withContext(Dispatchers.Main) {
        job.callback?.onSuccess(diaryInDb)
    }

    // Reached only after onSuccess returns, since withContext suspends until then.
    onCompletedDiaryJob(job)
}
