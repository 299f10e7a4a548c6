/*
 * Converts a possibly null settings entity into the UserSettings model and fills in defaults where
 * fields are missing. Unit strings go through each unit type's stringOf, routine times fall back
 * to fixed clock values, and bolus schedules are copied field by field. Creation and update
 * timestamps are parsed from ISO strings when present.
 */
package settings.mapper

import app.datetime.parseIsoSecondsOffset
import app.settings2.TargetRange
import app.settings2.UserSettings
import com.h2.models.unit.annotation.GlucoseUnitType
import com.h2.models.unit.annotation.WeightUnitType
import h2.com.basemodule.sync.data.annotation.BloodPressureUnitType
import settings2.SettingsEntity
import settings2.SettingsEntity.BolusTimePeriodSettingEntity
import settings2.SettingsEntity.RoutineEntity

fun BolusTimePeriodSettingEntity.toScheduleModel() = UserSettings.BolusTimePeriodSetting(
    this.morning,
    this.afternoon,
    this.evening,
    this.overnight,
    this.allDay
)

/**
 * A null entity or any null time takes its default, so a missing lunch becomes 12:00.
 */
fun RoutineEntity?.toTimesModel() = UserSettings.Routine(
    this?.wakeup ?: "07:00",
    this?.breakfast ?: "08:00",
    this?.lunch ?: "12:00",
    this?.dinner ?: "18:00",
    this?.bedtime ?: "22:00",
)

fun SettingsEntity?.toSettingsModel(): UserSettings {
    var glucoseUnit =
        GlucoseUnitType.stringOf(this?.glucoseUnit ?: "")
    // Glucose unit type 8 is mapped to 0
    if (glucoseUnit == 8) glucoseUnit = 0
    val pressureUnit =
        BloodPressureUnitType.stringOf(this?.pressureUnit ?: "")
    val weightUnit = WeightUnitType.stringOf(this?.weightUnit ?: "")
    // A missing country or clinic name becomes an empty string.
    val country = this?.country ?: ""
    val clinicName = this?.clinicName ?: ""

    // Half-unit increments default to false and the all-day flag to true when absent, while ICR
    // and ISF stay null unless the entity has them.
    return UserSettings(
        glucoseUnit = glucoseUnit,
        pressureUnit = pressureUnit,
        weightUnit = weightUnit,
        country = country,
        clinicName = clinicName,
        routine = this?.routine.toTimesModel(),
        targetRange =  TargetRange(this?.targetRange),
        icr = this?.icr?.toScheduleModel(),
        isf = this?.isf?.toScheduleModel(),
        targetBloodGlucose = this?.targetBloodGlucose,
        insulinActiveTime = this?.insulinActiveTime,
        insulinIncrementsHalfUnit = this?.insulinIncrementsHalfUnit ?: false,
        insulinAllDay = this?.icrIsfAllDay ?: true,
        createdAt = this?.createdAt?.parseIsoSecondsOffset(),
        updatedAt = this?.updatedAt?.parseIsoSecondsOffset()
    )
}
