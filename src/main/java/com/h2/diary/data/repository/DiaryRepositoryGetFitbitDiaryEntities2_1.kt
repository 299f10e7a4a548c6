/*
 * Hands a Fitbit diary result, which may be null, to the fetch job's callback on the main
 * dispatcher.
 */
package com.h2.diary.data.repository

import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryRepository.DiaryJob.FetchJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Notify success
 *
 * @param result MutableList<Diary>?
 * @return Unit
 */
private suspend fun notifyFitbitDiaryEntities(
    job: FetchJob,
    result: MutableList<Diary>?
) {
    withContext(Dispatchers.Main) {
        // A null callback drops the result without error.
        job.callback?.onSuccess(result)
    }
}
