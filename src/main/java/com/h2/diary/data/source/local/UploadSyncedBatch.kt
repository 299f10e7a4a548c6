/*
 * Wraps the edited diaries into a single batch and passes it to the upload callback; an empty list
 * skips the upload.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch

/**
 * 处理需要上传的数据
 */
private fun DiaryLocalDataSource.uploadSyncedBatch(
    editedDiaryList: List<Diary>,
    onUploadDiaryBatch: Function1<DiaryBatch, Unit>,
    onFinished: Function0<Unit>,
) {
    // 生成批次
    if (editedDiaryList.isNotEmpty()) {
        // Only diaries is set, so any other DiaryBatch parameters take their defaults.
        onUploadDiaryBatch(
            DiaryBatch(
                diaries = editedDiaryList,
            )
        )
    }

    // 上传后回调，无论是否产生上传 需要回调
    onFinished()
}
