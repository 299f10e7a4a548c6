/*
 * Hands the created diary batch unchanged to the caller's completion callback.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.DiaryBatch

/**
 * 完成日记创建
 */
private fun DiaryLocalDataSource.finishCreateDiary(
    onFinished: Function1<DiaryBatch, Unit>,
    diaryBatch: DiaryBatch,
) {
    onFinished(diaryBatch)
}
