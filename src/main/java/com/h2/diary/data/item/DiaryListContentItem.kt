/*
 * One day's diary list entry, bundling the diary with settings, gender, latest weight and search
 * keywords.
 */
package com.h2.diary.data.item

import app.settings2.UserSettings
import com.h2.diary.data.model.Diary
import com.h2.models.user.enums.GenderType

data class DiaryListContentItem(
        override val date: String,
        val userSettings: UserSettings,
        val gender: GenderType,
        val diary: Diary,
        val latestWeight: Float,
        val keywordList: List<String>,
        val isAbdominalCircumferenceSupported: Boolean,
        val isSaltEquivalentSupported: Boolean
) : DiaryListItem(2, date) {

    /**
     * Declared outside the constructor, so data-class equality and copy ignore this and the match
     * preference.
     */
    var isShowHighlight = false
    var searchResultPreference: String = "exact_match"

    /**
     * Same content when the other is a list content item whose diary has an equal updatedAt and
     * whose settings match in units and routine; keywords are not compared.
     */
    override fun areContentsTheSame(item: DiaryListItem): Boolean {
        return (item is DiaryListContentItem)
                && item.diary.updatedAt == diary.updatedAt
                && userSettings.matchesUnitsAndRoutine(item.userSettings)
    }
}
