package com.h2.diary.data.repository

import com.h2.diary.data.repository.DiaryRepository.DiaryJob.FetchJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Notify job completion.
 *
 * @param job FetchJob
 * @return Unit
 */
private suspend fun completeFetchFitbitDiaryList(job: FetchJob) {
    // onComplete is invoked only when the job has a callback attached.
    withContext(Dispatchers.Main) {
        job.callback?.onComplete()
    }
}
