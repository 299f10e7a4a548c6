/*
 * Loaded row for one date: four nullable meal entries, user settings and a flag for whether a
 * diary entry can be added.
 */
package com.h2.dashboard.model

import app.settings2.UserSettings
import java.time.LocalDate

data class CGMMultiDayTableItem(
    override val date: LocalDate,
    val breakfast: CGMMultiDayMealItem?,
    val lunch: CGMMultiDayMealItem?,
    val dinner: CGMMultiDayMealItem?,
    val other: CGMMultiDayMealItem?,
    val userSettings: UserSettings,
    val canAddDiary: Boolean,
) : CGMMultiDayTableItemState(date)
