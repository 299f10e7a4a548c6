/*
 * Always completes with an empty list, so the caller receives no unuploaded batches.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.DiaryBatch

/**
 * 完成获取未上传的日记批次列表
 */
private fun DiaryLocalDataSource.finishGetUnuploadedDiaryBatchList(
    onFinished: Function1<List<DiaryBatch>, Unit>,
) {
    onFinished(listOf())
}
