/*
 * Holds a meter, user meter, optional diary batch, meter type and an index that defaults to -1.
 */
package com.h2.sync.data.model

import com.h2.diary.data.model.DiaryBatch
import h2.com.basemodule.sync.data.model.Meter

data class SyncingMeterInfo(
    val meter: Meter = Meter(),
    val userMeter: UserMeter = UserMeter(),
    val firstIndexOfDifferentMountingId: Int = -1,
    val diaryBatch: DiaryBatch? = null,
    val meterType: String = "",
)
