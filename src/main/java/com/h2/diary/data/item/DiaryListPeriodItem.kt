/*
 * A type 1 row whose contents match only another period row with the same period.
 */
package com.h2.diary.data.item

import com.h2.diary.data.annotation.DiaryPeriodType

data class DiaryListPeriodItem(
    override val date: String, @DiaryPeriodType.Type val period: String
) : DiaryListItem(1, date) {
    override fun areContentsTheSame(item: DiaryListItem): Boolean =
        (item is DiaryListPeriodItem) && (item.period == period)
}
