/*
 * Maps a day's diary-logging reminder rise to background, icon and text colors. A strategy built
 * from the diabetes flag and glucose unit gives low and high rise thresholds, and each getter
 * sorts rise into the same three bands.
 */
package com.h2.dashboard.model.cgm.item

import app.settings2.UserSettings
import com.h2.dashboard.model.cgm.RemindUserColorStrategy
import com.h2.dashboard.model.cgm.RemindUserSeverityFactory
import com.evvezo.android.h2syncapp.R
import java.util.Date

data class RemindUserLogDiaryItem(
    val userSettings: UserSettings,
    val date: Date,
    val rise: Float,
    val isDmUser: Boolean,
    val glucoseUnit: Int
) : CGMDailyItem(13) {
    /**
     * Built once per instance; copy() runs this initializer again with the copied flags.
     */
    private val severityProvider: RemindUserColorStrategy =
        RemindUserSeverityFactory().create(isDmUser = isDmUser, glucoseUnit = glucoseUnit)

    val reminderIconBGColor: Int
        get() {
            val lowThreshold = severityProvider.lowRiseThreshold
            val highThreshold = severityProvider.highRiseThreshold
            // These literals exceed Int range, so they are Long; toInt keeps the ARGB bits.
            return when {
                // The comparisons are strict, so a rise equal to a threshold goes to the next band
                // up.
                rise < lowThreshold -> 0xFFECF1F1
                rise < highThreshold -> 0xFFFFF3DA
                else -> 0xFFFCEFEF
            }.toInt()
        }

    val reminderIconColor: Int
        get() {
            val lowThreshold = severityProvider.lowRiseThreshold
            val highThreshold = severityProvider.highRiseThreshold
            return when {
                rise < lowThreshold -> R.color.primary_dark
                rise < highThreshold -> R.color.warning_orange
                else -> R.color.exercise_high
            }
        }

    val reminderTextColor: Int
        get() {
            val lowThreshold = severityProvider.lowRiseThreshold
            val highThreshold = severityProvider.highRiseThreshold
            return when {
                rise < lowThreshold -> R.color.gray_900
                rise < highThreshold -> R.color.warning_orange
                else -> R.color.exercise_high
            }
        }
}
