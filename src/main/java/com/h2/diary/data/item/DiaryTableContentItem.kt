/*
 * Diary table row for one diary, labelled with its date formatted by the date_with_year_and_day
 * key.
 */
package com.h2.diary.data.item

import app.settings2.UserSettings
import com.h2.diary.data.model.Diary

class DiaryTableContentItem(
        val diary: Diary,
        itemType: Int,
        userSettings: UserSettings
) : DiaryTableItem(1, itemType, userSettings, diary.formatDate("date_with_year_and_day")) {

    /**
     * Content matches only when the diary updatedAt values are equal and the base comparison also
     * passes.
     */
    override fun areContentsTheSame(item: DiaryTableItem): Boolean {
        return (item is DiaryTableContentItem)
                && item.diary.updatedAt == diary.updatedAt
                && super.areContentsTheSame(item)
    }
}
