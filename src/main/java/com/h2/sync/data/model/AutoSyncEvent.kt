/*
 * Wraps a synced diary batch; its total is the batch's list size.
 */
package com.h2.sync.data.model

import com.h2.diary.data.model.DiaryBatch

data class AutoSyncEvent(val diaryBatch: DiaryBatch, val withoutDosageCount: Int) {
    val totalSyncedCount: Int
        get() = diaryBatch.diaryList.size
}
