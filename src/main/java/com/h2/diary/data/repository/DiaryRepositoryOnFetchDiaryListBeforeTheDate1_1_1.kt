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
private suspend fun notifyFetchedDiaryListBeforeTheDate(job: FetchJob, diaryInDb: MutableList<Diary>?) {
    // A null list is forwarded to onSuccess as is; without a callback nothing runs.
    withContext(Dispatchers.Main) {
        job.callback?.onSuccess(diaryInDb)
    }
}
