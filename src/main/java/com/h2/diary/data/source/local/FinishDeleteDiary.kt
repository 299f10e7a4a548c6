/*
 * Hands the diary batch unchanged to the caller's deletion completion callback.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.DiaryBatch

/**
 * 完成日记删除操作
 */
private fun DiaryLocalDataSource.finishDeleteDiary(
    onFinished: Function1<DiaryBatch, Unit>,
    diaryBatch: DiaryBatch,
) {
    onFinished(diaryBatch)
}
