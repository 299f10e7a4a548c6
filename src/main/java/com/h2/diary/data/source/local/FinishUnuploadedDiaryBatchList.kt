/*
 * Passes the batch list unchanged to the completion callback, even when it is empty.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.DiaryBatch

/**
 * 完成获取[diaryBatchList]
 */
private fun DiaryLocalDataSource.finishUnuploadedDiaryBatchList(
    onFinished: Function1<List<DiaryBatch>, Unit>,
    diaryBatchList: List<DiaryBatch>,
) {
    onFinished(diaryBatchList)
}
