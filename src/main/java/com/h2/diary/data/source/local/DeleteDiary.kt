/*
 * Deletes one diary: flags its analysis report if it has food, resets its spike prediction, runs
 * the shared delete, and batches the returned diaries.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch

internal suspend fun DiaryLocalSource.handleDeleteDiary(diary: Diary): DiaryBatch? {
    if (diary.hasFoodOrFoodPhoto()) {
        dalvoTorLocalSource.markAnalysisReportDelete(diary.diaryId, diary.recordId)
    }
    elleViaPredictionLocalSource.resetSpikePrediction(diary.diaryId, diary.recordId)
    val diaryList = handleDeleteDiaries(listOf(diary))
    return if (diaryList.isEmpty()) {
        null
    } else {
        // Only the first diary's batch UUID is read; an empty UUID gives a plain DiaryBatch
        // instead of a newly created local batch.
        val batchId = diaryList.first().batchUUID
        val localReports = setDalvoTorReport(diaryList)
        if (batchId.isNotEmpty()) {
            createLocalDiaryBatch(
                batchUUID = batchId,
                diaryList = localReports
            )
        } else {
            DiaryBatch(
                diaryList = localReports,
            )
        }
    }
}
