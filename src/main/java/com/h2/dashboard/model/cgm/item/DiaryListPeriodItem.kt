/*
 * Carries a date and period, passing 1 like CGMDiaryListPeriodItem.
 */
package com.h2.dashboard.model.cgm.item

import com.h2.diary.data.annotation.DiaryPeriodType

data class DiaryListPeriodItem(val date: String, @DiaryPeriodType.Type val period: String) :
    CGMDailyItem(1) {
    /**
     * Compares only period, so same-period items with different dates match.
     */
    override fun areContentsTheSame(item: CGMDailyItem): Boolean {
        return item is DiaryListPeriodItem && item.period == period
    }

}
