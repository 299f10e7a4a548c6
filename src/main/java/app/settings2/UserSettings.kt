/*
 * Bundles a user's units, location and clinic, daily routine times, target range and bolus
 * settings into one serializable value, with nested serializable types for per-period bolus values
 * and routine clock times. Generated data-class equality covers every field, while
 * matchesUnitsAndRoutine checks only a subset.
 */
package app.settings2

import java.io.Serializable
import java.util.Date

data class UserSettings(
    var glucoseUnit: Int = 0,
    val pressureUnit: Int = 0,
    var weightUnit: Int = 0,
    val country: String = "",
    val clinicName: String = "",
    var routine: Routine = Routine(),
    val targetRange: TargetRange = TargetRange(),
    val icr: BolusTimePeriodSetting? = null,
    val isf: BolusTimePeriodSetting? = null,
    val targetBloodGlucose: Int? = null,
    val insulinActiveTime: String? = null,
    val insulinIncrementsHalfUnit: Boolean = false,
    val insulinAllDay: Boolean = true,
    val createdAt: Date? = null,
    var updatedAt: Date? = null
) : Serializable {
    /**
     * Every period defaults to null, so an unset period is distinguishable from zero.
     */
    data class BolusTimePeriodSetting(
        val morning: Int? = null,
        val afternoon: Int? = null,
        val evening: Int? = null,
        val overnight: Int? = null,
        val allDay: Int? = null
    ) : Serializable

    /**
     * Times stay as strings and are never parsed or validated here.
     */
    data class Routine(
        var wakeup: String = "07:00",
        var breakfast: String = "08:00",
        var lunch: String = "12:00",
        var dinner: String = "18:00",
        var bedtime: String = "22:00"
    ) : Serializable {
        companion object
    }

    /**
     * Compares only routine, targetRange, pressureUnit and weightUnit, each by equality.
     * glucoseUnit, country, clinic, bolus fields and timestamps are ignored, so settings differing
     * only there still match.
     */
    fun matchesUnitsAndRoutine(userSettings: UserSettings): Boolean {
        return this.routine == userSettings.routine &&
                this.targetRange == userSettings.targetRange &&
                this.pressureUnit == userSettings.pressureUnit &&
                this.weightUnit == userSettings.weightUnit
    }
}
