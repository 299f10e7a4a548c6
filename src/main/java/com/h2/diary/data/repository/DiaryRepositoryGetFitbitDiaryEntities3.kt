/*
 * Tells the fetch job's callback that the Fitbit diary entity fetch is complete.
 */
package com.h2.diary.data.repository

import com.h2.diary.data.repository.DiaryRepository.DiaryJob.FetchJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Notify job completion.
 *
 * @return Unit
 */
private suspend fun completeFitbitDiaryEntities(job: FetchJob) {
    // Nothing happens when the callback is null.
    withContext(Dispatchers.Main) { job.callback?.onComplete() }
}
