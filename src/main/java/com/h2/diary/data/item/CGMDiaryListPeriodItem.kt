package com.h2.diary.data.item

import com.h2.diary.data.annotation.DiaryPeriodType

/**
 * Passes 1 to DiaryListItem; period is limited to DiaryPeriodType.Type values.
 */
data class CGMDiaryListPeriodItem(
    override val date: String,

    /**
     * Period type of this item
     */
    @DiaryPeriodType.Type val period: String,

    /**
     * Empty mode
     */
    val isEmptyMode: Boolean
) : DiaryListItem(1, date)
