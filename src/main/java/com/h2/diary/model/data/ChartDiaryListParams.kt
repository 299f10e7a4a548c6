/*
 * Holds a title, a list of diary entries and user settings so they travel together as one
 * argument.
 */
package com.h2.diary.model.data

import app.settings2.UserSettings
import com.h2.diary.data.model.Diary

data class ChartDiaryListParams(
    val title: String, val diaryList: List<Diary>, val userSettings: UserSettings
)
