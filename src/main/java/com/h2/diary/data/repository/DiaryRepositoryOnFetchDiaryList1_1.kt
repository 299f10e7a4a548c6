/*
 * Delivers the diaries read from the database to the fetch job's callback as a success.
 */
package com.h2.diary.data.repository

import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryRepository.DiaryJob.FetchJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Notify UI
 *
 * @param diariesInDb MutableList<Diary>
 * @return Unit
 */
private suspend fun notifyFetchedDiaryList(job: FetchJob, diariesInDb: MutableList<Diary>) {
    // The caller suspends until the callback returns on the main dispatcher.
    withContext(Dispatchers.Main) { job.callback?.onSuccess(diariesInDb) }
}
