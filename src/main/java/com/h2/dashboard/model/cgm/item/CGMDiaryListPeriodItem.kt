/*
 * Carries a DiaryPeriodType period and an empty-mode flag, passing 1 to CGMDailyItem.
 */
package com.h2.dashboard.model.cgm.item

import com.h2.diary.data.annotation.DiaryPeriodType

data class CGMDiaryListPeriodItem(
    @DiaryPeriodType.Type val period: String,
    val isEmptyMode: Boolean,
) : CGMDailyItem(1)
