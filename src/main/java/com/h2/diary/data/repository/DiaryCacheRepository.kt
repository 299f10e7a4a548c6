/*
 * In-memory cache of dashboard diaries, plus a friend filter type and a highlight index.
 * setDashboardDiaries replaces the whole list, updateDashboardDiary and deleteDiary change one
 * entry at a time, and readers get a filtered, sorted copy.
 */
package com.h2.diary.data.repository

import com.h2.diary.data.model.Diary
import app.settings2.UserSettings
import sellatia.indexOfDiary

class DiaryCacheRepository {
    private val diaryListFromDashboard = mutableListOf<Diary>()

    private val friendFilter = FriendFilter()
    var highlightIndex = -1

    var userSettings: UserSettings? = null

    fun getDashboardDiaries(): List<Diary> {
        // Deleted diaries are left out and the rest are sorted in descending order of
        // generateRecordedDateWithTzOffset.
        return diaryListFromDashboard.filterNot { it.isDeleted() }
            .sortedByDescending { it.generateRecordedDateWithTzOffset() }
            .map {
                // Hand out copies so the cached diaries are not shared
                it.copy()
            }

    }

    fun setDashboardDiaries(diaries: List<Diary>) {
        diaryListFromDashboard.clear()
        diaryListFromDashboard.addAll(diaries)
    }

    fun setFriendFilterItem(type: Int) {
        friendFilter.itemType = type
    }

    fun getFriendFilterItem(): Int {
        return friendFilter.itemType
    }

    /**
     * A deleted diary is removed rather than stored, and a diary that is not already cached is
     * ignored rather than added.
     */
    fun updateDashboardDiary(diary: Diary) {
        if (diary.isDeleted()) {
            deleteDiary(diary)
            return
        }

        diaryListFromDashboard
            .indexOfDiary(diary)
            .takeIf { it > -1 }
            ?.also {
                diaryListFromDashboard[it] = diary
            }
    }

    fun deleteDiary(diary: Diary) {
        val index = diaryListFromDashboard.indexOfDiary(diary)
        if (index > -1) {
            diaryListFromDashboard.removeAt(index)
        }
    }

    /**
     * Scrolling is enabled only when highlightIndex is 0 or above, and -1 means nothing is
     * highlighted.
     */
    fun enableScroll() = highlightIndex > -1

    private class FriendFilter {
        /**
         * Stays 1 until setFriendFilterItem changes it.
         */
        var itemType: Int = 1
    }
}
