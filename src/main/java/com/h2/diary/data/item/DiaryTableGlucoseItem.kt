/*
 * Holds up to three glucose diary entries for one table row, derives the row's date label from
 * them, and lets rows be compared or searched by those entries.
 */
package com.h2.diary.data.item

import com.h2.diary.data.model.Diary
import app.settings2.UserSettings

/**
 * The date label comes from the first non-null entry in the order oneCell, before, after, and is
 * an empty string when all three are null.
 */
class DiaryTableGlucoseItem(
    val before: Diary? = null,
    val after: Diary? = null,
    val oneCell: Diary? = null,
    userSettings: UserSettings
) : DiaryTableItem(
    0,
    1,
    userSettings,
    oneCell?.formatDate("date_with_year_and_day")
        ?: before?.formatDate("date_with_year_and_day")
        ?: after?.formatDate("date_with_year_and_day") ?: ""
) {

    var isShowHighlight: Boolean = false

    override fun areContentsTheSame(item: DiaryTableItem): Boolean {
        return if (item is DiaryTableGlucoseItem) {
            // A slot matches when both are equal, including both null, or when this slot is set
            // and the other's updatedAt equals it.
            val beforeTheSame = item.before == before || (before != null && item.before?.updatedAt == before.updatedAt)
            val afterTheSame = item.after == after || (after != null && item.after?.updatedAt == after.updatedAt)
            val oneCellTheSame = item.oneCell == oneCell || (oneCell != null && item.oneCell?.updatedAt == oneCell.updatedAt)
            // All three slots and the base comparison must match; a row of any other type never
            // matches.
            beforeTheSame && afterTheSame && oneCellTheSame && super.areContentsTheSame(item)
        } else {
            false
        }
    }

    fun isDiaryExisted(diary: Diary): Boolean {
        // True when any of the three slots equals the given diary.
        return before == diary || after == diary || oneCell == diary
    }

    override fun toString(): String {
        return "before : $before \n after : $after \n oneCell : $oneCell"
    }
}
