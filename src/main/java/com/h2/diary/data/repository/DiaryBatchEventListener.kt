/*
 * Callbacks that batch update and delete calls use to report state changes, sync results, deleted
 * diaries and completion.
 */
package com.h2.diary.data.repository

import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch

interface DiaryBatchEventListener {
    fun onUpdateBatchState(diaryBatch: DiaryBatch)
    fun onDiaryBatchSynced(diaryBatch: DiaryBatch)
    fun onDeletedDiaries(diaryList: List<Diary>)
    fun onCompleted()

}
