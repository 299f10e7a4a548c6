package com.h2.diary.data.repository

import com.h2.diary.data.repository.DiaryRepository.DiaryJob
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves or updates diaries to the local database; deleting any flagged as deleted, updating
 * existing entries, or adding new ones, finally executing the job's callback on the main thread.
 *
 * @param job The fetch job with remote diaries and a result callback.
 */
internal suspend fun DiaryRepository.saveOrUpdateDiariesToLocal(job: DiaryJob.FetchJob) {
    val remoteDiaryList = job.remoteDiaryList
    // Deleted remote entries are split out, and a missing group becomes an empty list rather than
    // null.
    val (deleteDiaries, newOrUpdateDiaries) =
        remoteDiaryList.groupBy { it.isDeleted() }.let { it[true].orEmpty() to it[false].orEmpty() }

    if (deleteDiaries.isNotEmpty()) {
        // Deletions reach the cache before the local database.
        updateCacheDiaries(diaries = deleteDiaries, useOfflineControl = true)
        diaryLocalRepository.deleteDiaries(deleteDiaries)
    }

    val (createOrUpdateDiaryJob, upsertDiaries) =
        diaryLocalRepository.saveOrUpdateDiaries(newOrUpdateDiaries)
    // A non-null job from the local save is queued as a remote update.
    createOrUpdateDiaryJob?.let { diaryJob ->
        addAndRunDiaryJob(
            DiaryJob.RemoteJob(
                "UPDATE_DIARIES_BY_REMOTE", diaryJob
            )
        )
    }

    // The sync time is recorded even when nothing was saved.
    diaryPreferences.setLastUpdatedTime(Date().time)

    if (upsertDiaries.isNotEmpty()) {
        updateCacheDiaries(
            diaries = upsertDiaries,
            useOfflineControl = true
        )
    }

    withContext(Dispatchers.Main) {
        job.callback?.onSuccess(upsertDiaries)
    }
    onCompletedDiaryJob(job)
}
