/*
 * Holds one meal's glucose trough, peak and rise and turns them into Android color resource ids
 * for a table row. Peak and trough colors classify the value against cgmSettings, then map the
 * resulting state through a background or text color provider. The reminder color compares rise
 * with thresholds from a strategy picked by the diabetes flag and glucose unit. Each color getter
 * recomputes its classification on every access.
 */
package com.h2.dashboard.model.cgm.item

import app.chart.CGMUtils
import com.h2.dashboard.model.cgm.CGMTableBgColorProvider
import com.h2.dashboard.model.cgm.CGMTableItem
import com.h2.dashboard.model.cgm.CGMTableTextColorProvider
import com.h2.dashboard.model.cgm.RemindUserColorStrategy
import com.h2.dashboard.model.cgm.RemindUserSeverityFactory
import com.h2.diary.data.model.Diary
import com.evvezo.android.h2syncapp.R
import glucose.settings.CgmSettings
import java.util.Date

data class CGMDailyMealItem(
    val trough: Float,
    val peak: Float,
    val rise: Float,
    val isDmUser: Boolean,
    val glucoseUnit: Int,
    val diary: Diary?,
    val cgmSettings: CgmSettings,
    val reminderDate: Date?
) {
    /**
     * Copies the readings, unit and diary from the table item; the caller supplies the remaining
     * fields.
     */
    constructor(item: CGMTableItem, isDmUser: Boolean, cgmSettings: CgmSettings, reminderDate: Date?) :
            this(
                trough = item.trough,
                peak = item.peak,
                rise = item.rise,
                isDmUser = isDmUser,
                glucoseUnit = item.glucoseUnit,
                diary = item.diary,
                cgmSettings = cgmSettings,
                reminderDate = reminderDate
            )

    val peakBgColor: Int
        get() = CGMUtils.classifyGlucose(peak, cgmSettings).state.colorRes(CGMTableBgColorProvider())

    val peakTextColor: Int
        get() = CGMUtils.classifyGlucose(peak, cgmSettings).state.colorRes(CGMTableTextColorProvider())

    /**
     * With thresholds of, say, 30 and 50, a rise of 20 is gray, 40 is orange, and 50 or more uses
     * the high color.
     */
    val reminderTextColor: Int
        get() = when {
            rise < severityProvider.lowRiseThreshold -> R.color.gray_900
            rise < severityProvider.highRiseThreshold -> R.color.warning_orange
            else -> R.color.exercise_high
        }

    val troughBgColor: Int
        get() = CGMUtils.classifyGlucose(trough, cgmSettings).state.colorRes(CGMTableBgColorProvider())

    val troughTextColor: Int
        get() = CGMUtils.classifyGlucose(trough, cgmSettings).state.colorRes(CGMTableTextColorProvider())

    /**
     * Built once per instance and, being a body property, left out of data-class equality.
     */
    private val severityProvider: RemindUserColorStrategy = RemindUserSeverityFactory().create(isDmUser, glucoseUnit)
}
