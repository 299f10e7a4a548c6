/*
 * Adds the user's routine and selected date to optional meal items, passed to CGMDailyItem with
 * 14.
 */
package com.h2.dashboard.model.cgm.item

import app.settings2.UserSettings
import java.util.Date

data class CGMDailyMealTable(
    val breakfast: CGMDailyMealItem?,
    val lunch: CGMDailyMealItem?,
    val dinner: CGMDailyMealItem?,
    val other: CGMDailyMealItem?,
    val routine: UserSettings.Routine,
    val selectedDate: Date,
    val canAddDiary: Boolean
) : CGMDailyItem(14)
