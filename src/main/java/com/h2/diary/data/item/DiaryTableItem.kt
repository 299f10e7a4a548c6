/*
 * Sealed base for diary table rows: identity matches on both type codes and date, while content
 * matches on unit and routine settings.
 */
package com.h2.diary.data.item

import app.settings2.UserSettings

/**
 * Provides the comparisons used by [androidx.recyclerview.widget.DiffUtil.ItemCallback].
 */
sealed class DiaryTableItem(
    val tableItemType: Int,
    val itemType: Int,
    val userSettings: UserSettings,
    val date: String
) {

    /**
     * Open so subclasses can add their own field checks; the base result depends only on
     * matchesUnitsAndRoutine.
     */
    open fun areContentsTheSame(item: DiaryTableItem): Boolean {
        return userSettings.matchesUnitsAndRoutine(item.userSettings)
    }

    fun areItemsTheSame(item: DiaryTableItem): Boolean {
        return item.tableItemType == tableItemType &&
                item.itemType == itemType &&
                item.date == date
    }
}
