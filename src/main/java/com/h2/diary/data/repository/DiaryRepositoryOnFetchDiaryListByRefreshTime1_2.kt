package com.h2.diary.data.repository

import com.h2.diary.data.repository.DiaryRepository.DiaryJob.FetchJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Notify job status.
 *
 * @param job FetchJob
 * @return Unit
 */
private suspend fun completeFetchDiaryListByRefreshTime(job: FetchJob) {
    // Switches to the main thread; the caller resumes after onComplete returns.
    withContext(Dispatchers.Main) {
        job.callback?.onComplete()
    }
}
