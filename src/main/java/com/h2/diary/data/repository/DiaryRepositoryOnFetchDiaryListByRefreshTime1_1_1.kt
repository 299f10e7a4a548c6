package com.h2.diary.data.repository

import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryRepository.DiaryJob.FetchJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Notify UI that data is updated successfully.
 *
 * @param diaryInDb MutableList<Diary>?
 * @return Unit
 */
private suspend fun notifyFetchedDiaryListByRefreshTime(job: FetchJob, diaryInDb: MutableList<Diary>?) {
    // Hops to the main thread; the caller resumes only after onSuccess returns.
    withContext(Dispatchers.Main) {
        job.callback?.onSuccess(diaryInDb)
    }
}
