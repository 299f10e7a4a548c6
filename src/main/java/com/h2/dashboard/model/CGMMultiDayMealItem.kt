/*
 * Holds one meal's trough, peak and rise glucose values and derives the color resources a table
 * cell uses for them. Peak and trough colors come from classifying each value against cgmSettings
 * through CGMUtils, then mapping the resulting state through a background or text color provider.
 * The reminder text color instead compares rise with thresholds from a severity strategy picked by
 * isDmUser and glucoseUnit. Each color getter recomputes its result on every access.
 */
package com.h2.dashboard.model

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

data class CGMMultiDayMealItem(
    val trough: Float,
    val peak: Float,
    val rise: Float,
    val isDmUser: Boolean,
    val glucoseUnit: Int,
    val diary: Diary?,
    val cgmSettings: CgmSettings,
    val reminderDate: Date?,
    val selectedDate: Date
) {
    /**
     * Copies trough, peak, rise, glucoseUnit and diary from a table item; the caller supplies the
     * user type, settings and dates.
     */
    constructor(item: CGMTableItem,
                isDmUser: Boolean,
                cgmSettings: CgmSettings,
                reminderDate: Date?,
                selectedDate: Date
    ) : this(
        trough = item.trough,
        peak = item.peak,
        rise = item.rise,
        isDmUser = isDmUser,
        glucoseUnit = item.glucoseUnit,
        diary = item.diary,
        cgmSettings = cgmSettings,
        reminderDate = reminderDate,
        selectedDate = selectedDate
    )

    /**
     * Built once per instance; as a body property it is left out of the data class's equals,
     * hashCode and toString.
     */
    private val severityProvider: RemindUserColorStrategy =
        RemindUserSeverityFactory().create(isDmUser = isDmUser, glucoseUnit = glucoseUnit)

    val peakBgColor: Int
        get() = CGMUtils.classifyGlucose(peak, cgmSettings).state.colorRes(CGMTableBgColorProvider())

    val peakTextColor: Int
        get() = CGMUtils.classifyGlucose(peak, cgmSettings).state.colorRes(CGMTableTextColorProvider())

    val reminderTextColor: Int
        get() {
            val yellowThreshold = severityProvider.lowRiseThreshold
            val greenThreshold = severityProvider.highRiseThreshold
            // Lower bounds are inclusive for the next band: with thresholds 30 and 50, a rise of
            // 30 gives warning_orange, and a rise of 50 gives exercise_high.
            return when {
                rise < yellowThreshold -> R.color.gray_900
                rise < greenThreshold -> R.color.warning_orange
                else -> R.color.exercise_high
            }
        }

    val troughBgColor: Int
        get() = CGMUtils.classifyGlucose(trough, cgmSettings).state.colorRes(CGMTableBgColorProvider())

    val troughTextColor: Int
        get() = CGMUtils.classifyGlucose(trough, cgmSettings).state.colorRes(CGMTableTextColorProvider())
}
