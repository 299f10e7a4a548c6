/*
 * Groups the diaries sent together under one batch id and sync time, and copies batch-level values
 * onto each diary. The init block and resetDiariesSyncTime copy syncTime into every diary,
 * updateBatchUUID copies the id, and setSentState numbers the diaries from 1 in list order and
 * marks them sent.
 */
package com.h2.diary.data.model

import com.h2.diary.data.annotation.DiaryBatchExtraCategory
import com.h2.sync.data.model.H2Product
import com.h2.sync.data.model.UserMeter

import java.util.Date

data class DiaryBatch(
    var batchUUID: String = String(),
    var syncTime: Date = Date(),
    @DiaryBatchExtraCategory.Type var extraCategory: String? = null,
    var diaryList: List<Diary> = listOf(),
    var userMeter: UserMeter? = null,
    var h2Product: H2Product? = null,
    var diffTimeOfMeter: Long = 0L,
) {
    /**
     * Copies every field of data but can swap in another diary list. The list goes into a new
     * mutable list while the Diary objects are shared, so init then overwrites their syncTime.
     */
    constructor(data: DiaryBatch, diaryList: List<Diary>? = null) : this(
        data.batchUUID,
        data.syncTime,
        data.extraCategory,
        (diaryList ?: data.diaryList).toMutableList(),
        data.userMeter,
        data.h2Product,
        data.diffTimeOfMeter
    )

    init {
        if (diaryList.isNotEmpty()) {
            resetDiariesSyncTime()
        }
    }

    fun resetDiariesSyncTime() {
        diaryList.forEach { diary ->
            diary.syncTime = syncTime
        }
    }

    fun setSentState() {
        diaryList.forEachIndexed { index, diary ->
            diary.batchPosition = index + 1
            diary.batchState = "sent"
        }
    }

    fun updateBatchUUID(batchUUID: String) {
        this.batchUUID = batchUUID
        diaryList.forEach { diary ->
            diary.batchUUID = batchUUID
        }
    }

    fun isContainsSkipDiary(): Boolean {
        return diaryList.any { it.isSkipDiary }
    }

    /**
     * A batch counts as synced only once userMeter is set.
     */
    fun isSynced(): Boolean {
        return userMeter != null
    }
}
