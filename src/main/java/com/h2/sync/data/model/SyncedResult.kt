/*
 * Holds the outcome of one meter sync for a named device: diary, duplicate and discarded counts, a
 * warning flag, synced insulin, a user tag and the integrated-meter state. setData copies the
 * counts and insulin from a diaries result. reset restores every mutable field to its default, so
 * the object can be reused.
 */
package com.h2.sync.data.model

import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.sync.data.annotation.MeterIntegratedState
import java.io.Serializable

data class SyncedResult(
        val deviceName: String,
        var diaryCount: Int = 0,
        var duplicationCount: Int = 0,
        var discardReadCount: Int = 0,
        var isCompletedWithWarning: Boolean = false,
        var insulinList: List<SyncedDiariesResult.Insulin> = emptyList(),
        var userTagId: Int = 1,
        @MeterIntegratedState.Type var meterIntegratedState: String? = null
) : Serializable {

    val isEmptyDiary: Boolean
        get() {
            // A zero or negative count both count as empty.
            return diaryCount <= 0
        }

    val isNotEmptyDiary: Boolean
        get() {
            return !isEmptyDiary
        }

    val isEmptyInsulinData: Boolean
        get() = insulinList.isEmpty()

    val isNotEmptyInsulinData: Boolean
        get() = insulinList.isNotEmpty()

    /**
     * Each paired flag is true only when meterIntegratedState equals its exact string, so a null
     * state makes all four false.
     */
    val isMallyaSoloSmartPaired: Boolean
        get() = "mallya_solo_smart_paired" == meterIntegratedState

    val isMallyaFlexTouchPaired: Boolean
        get() = "mallya_flex_touch_paired" == meterIntegratedState

    val isMallyaSoloStarPaired: Boolean
        get() = "mallya_solo_star_paired" == meterIntegratedState

    val isAndUc421Paired: Boolean
        get() = "and_uc_421_paired" == meterIntegratedState

    fun setData(syncedDiariesResult: SyncedDiariesResult) {
        // The discard count, warning flag, tag and integrated state are left as they were.
        diaryCount = syncedDiariesResult.diaryCount
        duplicationCount = syncedDiariesResult.duplicationCount
        insulinList = syncedDiariesResult.insulinList
    }

    fun reset() {
        diaryCount = 0
        duplicationCount = 0
        discardReadCount = 0
        isCompletedWithWarning = false
        insulinList = emptyList()
        userTagId = 1
        meterIntegratedState = null
    }
}
