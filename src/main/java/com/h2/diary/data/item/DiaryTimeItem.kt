package com.h2.diary.data.item

import com.h2.diary.data.annotation.DiaryPeriodType
import java.util.Date

class DiaryTimeItem(
    var dateWithUTCTimeZone: Date,
    var tzOffset: Long,
    @DiaryPeriodType.Type
    var periodType: String,
    val isMeterSynced: Boolean,
    isEditable: Boolean,
    isShowFastingTooltip: Boolean = false
) : DiaryItem(0, isEditable, 0) {

    /**
     * The setter is private, so after construction only the two methods below change this flag.
     */
    var isShowFastingTooltip = isShowFastingTooltip
        private set

    fun dismissFastingTooltip() {
        isShowFastingTooltip = false
    }

    /**
     * [DiaryTimeItem.isShowFastingTooltip] is shown only if the parameter
     * [isFastingBloodGlucoseEntry] is true and
     * [periodType] is not a fasting [DiaryPeriodType].
     */
    fun setIsShowFastingTooltip(isFastingBloodGlucoseEntry: Boolean) {
        // Example: a fasting entry with a non-fasting periodType sets true; with a fasting
        // periodType it stays false.
        isShowFastingTooltip =
            isFastingBloodGlucoseEntry && !DiaryPeriodType.isFastingPeriod(periodType)
    }
}
