package com.h2.diary.data.repository

import com.h2.diary.data.repository.DiaryRepository.DiaryJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Explicit job dates take precedence; each missing one falls back on its own to the oldest or
 * latest local diary.
 */
internal suspend fun DiaryRepository.runFetchFitbitDiaryList(job: DiaryJob.FetchJob) {
    // Fetch the oldest and latest diary dates.
    val startDate =
        job.parameter?.startDate ?: diaryLocalRepository.getOldestDiary()?.recordedAt
    val endDate = job.parameter?.endDate ?: diaryLocalRepository.getLatestDiary()?.recordedAt

    if (startDate == null || endDate == null) {
        withContext(Dispatchers.Main) {
            // Start date or end date is null, return the empty list.
            job.callback?.onSuccess(emptyList())
        }
        // The job is still marked completed when nothing is fetched.
        onCompletedDiaryJob(job)
    } else {
        // Call [getFitbitDiaryEntities] to get Fitbit list.
        getFitbitDiaryEntities(startDate, endDate, job)
    }
}
