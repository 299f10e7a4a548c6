package com.h2.diary.data.repository

import com.h2.diary.data.model.DiaryBatch
import java.util.Date

private suspend fun DiaryRepository.handleDiaryBatchSynced(diaryBatch: DiaryBatch) {

    updateBatchStateOfCacheDiaries(diaryBatch.diaryList)

    // Either half of the result may be null, and each present half is handled on its own.
    diaryLocalRepository.handleSyncedBatchState(diaryBatch).also { pair ->
        pair.first?.also {
            updateBatchStateOfCacheDiaries(it.diaryList)
            addAndRunDiaryJob(DiaryRepository.DiaryJob.RemoteJob("UPDATE_DIARIES_BY_REMOTE", it))
        }
        pair.second?.also {
            val attachmentList = it.first
            val attachmentData = it.second
            attachmentData.diary?.also { diary -> updateBatchStateOfCacheDiaries(listOf(diary)) }
            uploadAttachments(attachmentList, attachmentData)
        }
    }

    // This is stamped after local handling, as milliseconds since the epoch.
    diaryPreferences.lastSyncTime = Date().time

    mappingRepository.saveDiaries(diaryBatch.diaryList)
}
