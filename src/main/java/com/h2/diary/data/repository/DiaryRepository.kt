package com.h2.diary.data.repository

import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.SyncedDiariesResult
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class DiaryRepository {

    private suspend fun uploadMeterSyncedDiaries(
        diaryBatch: DiaryBatch
    ): SyncedDiariesResult = coroutineScope {
        // When the batch holds a skip diary, only the remote create job is queued, and the cache,
        // widget and Health Connect updates below are skipped.
        val hasSkipDiary = diaryBatch.isContainsSkipDiary
        val result = diaryLocalRepository.saveOrUpdateMeterSyncedDiaries(hasSkipDiary, diaryBatch)
        if (hasSkipDiary) {
            addAndRunDiaryJob(DiaryJob.RemoteJob("CREATE_DIARIES_BY_REMOTE", result.createDiaryBatch))
            return@coroutineScope result.syncedDiariesResult
        }

        settingsLocalDataSource.onDiariesUpdated()
        val createDiaryBatch = result.createDiaryBatch
        val deleteDiaryBatch = result.deleteDiaryBatch

        if (createDiaryBatch.diaryList.isNotEmpty()) {
            addCacheDiaries(createDiaryBatch.diaryList)
            surveyDoseLoggedExecutor.execute(createDiaryBatch.diaryList)
            createHealthConnectRelation(createDiaryBatch.diaryList, shouldSyncGhealthOnly = false)
            updateWidget()
            // The local updates above always run, but uploading to remote depends on this setting.
            if (settingsLocalDataSource.shouldUploadDiaries()) {
                addAndRunDiaryJob(DiaryJob.RemoteJob("CREATE_DIARIES_BY_REMOTE", createDiaryBatch))
            }
        }
        if (deleteDiaryBatch != null && deleteDiaryBatch.diaryList.isNotEmpty()) {
            // This runs as a child coroutine, so coroutineScope waits for it to finish before
            // returning the result.
            launch(dispatcher) {
                deleteMeterSyncedDiaries(deleteDiaryBatch)
            }
            deleteHealthConnectRelation(deleteDiaryBatch.diaryList)
            addAndRunDiaryJob(DiaryJob.RemoteJob("DELETE_DIARIES_BY_REMOTE", deleteDiaryBatch))
        }
        result.syncedDiariesResult
    }
}
