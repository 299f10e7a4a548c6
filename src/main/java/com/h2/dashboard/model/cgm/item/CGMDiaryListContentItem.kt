/*
 * Bundles one Diary with its date, user settings, latest weight, optional GlucoseSpike and
 * comparison-selection flags, passing 2 to CGMDailyItem.
 */
package com.h2.dashboard.model.cgm.item

import app.settings2.UserSettings
import com.h2.dashboard.model.cgm.GlucoseSpike
import com.h2.diary.data.model.Diary

/**
 * As a data class, equality covers all nine properties, so any changed flag makes items unequal.
 */
data class CGMDiaryListContentItem(
    val date: String,
    val diary: Diary,
    val userSettings: UserSettings,
    val isSampleMode: Boolean,
    val latestWeight: Float,
    val glucoseSpike: GlucoseSpike?,
    val isComparisonSelectionMode: Boolean,
    val selected: Boolean,
    val checkBoxEnable: Boolean,
) : CGMDailyItem(2)
