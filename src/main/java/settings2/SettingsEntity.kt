/*
 * Describes the JSON shape of user settings for Gson, with snake_case keys set by @SerializedName,
 * and builds it from a UserSettings domain object. The secondary constructors copy each field
 * across, turning unit values into strings through the unit-type helpers and timestamps into text
 * through formatIsoSecondsOffset. The nested routine and bolus entities follow the same pattern,
 * each with a constructor that takes its matching UserSettings type. Every property is nullable
 * with a null default, so keys missing from a payload are left null.
 */
package settings2

import app.datetime.formatIsoSecondsOffset
import app.settings2.UserSettings
import com.google.gson.annotations.SerializedName
import com.h2.models.unit.annotation.GlucoseUnitType
import com.h2.models.unit.annotation.WeightUnitType
import h2.com.basemodule.sync.data.annotation.BloodPressureUnitType
import java.util.Date

/**
 * The primary constructor serves Gson when reading a payload, and the secondary constructor serves
 * building one from app state.
 */
data class SettingsEntity(
    @SerializedName("glucose_unit") val glucoseUnit: String? = null,
    @SerializedName("pressure_unit") val pressureUnit: String? = null,
    @SerializedName("weight_unit") val weightUnit: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("clinic_name") val clinicName: String? = null,
    @SerializedName("routine") val routine: RoutineEntity? = null,
    @SerializedName("target_range") val targetRange: TargetRangeEntity? = null,
    @SerializedName("icr") val icr: BolusTimePeriodSettingEntity? = null,
    @SerializedName("isf") val isf: BolusTimePeriodSettingEntity? = null,
    @SerializedName("target_bg") val targetBloodGlucose: Int? = null,
    @SerializedName("insulin_active_time") val insulinActiveTime: String? = null,
    @SerializedName("insulin_increments_half_unit") val insulinIncrementsHalfUnit: Boolean? = null,
    @SerializedName("icr_isf_all_day") val icrIsfAllDay: Boolean? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
) {
    /**
     * icr and isf stay null when the source is null rather than becoming an empty entity.
     * Timestamps are formatted only when present, so a missing createdAt gives a null created_at.
     * The source field insulinAllDay is written under the key icr_isf_all_day.
     */
    constructor(data: UserSettings) : this(
        glucoseUnit = GlucoseUnitType.toString(data.glucoseUnit),
        pressureUnit = BloodPressureUnitType.toString(data.pressureUnit),
        weightUnit = WeightUnitType.toString(data.weightUnit),
        country = data.country,
        clinicName = data.clinicName,
        routine = RoutineEntity(data.routine),
        targetRange = TargetRangeEntity(data.targetRange),
        icr = data.icr?.let { BolusTimePeriodSettingEntity(it) },
        isf = data.isf?.let { BolusTimePeriodSettingEntity(it) },
        targetBloodGlucose = data.targetBloodGlucose,
        insulinActiveTime = data.insulinActiveTime,
        insulinIncrementsHalfUnit = data.insulinIncrementsHalfUnit,
        icrIsfAllDay = data.insulinAllDay,
        createdAt = data.createdAt?.formatIsoSecondsOffset(),
        updatedAt = data.updatedAt?.formatIsoSecondsOffset(),
    )

    /**
     * The routine times are kept as strings just as they are given, with no parsing or validation
     * here.
     */
    data class RoutineEntity(
        @SerializedName("wakeup") val wakeup: String? = null,
        @SerializedName("breakfast") val breakfast: String? = null,
        @SerializedName("bedtime") val bedtime: String? = null,
        @SerializedName("dinner") val dinner: String? = null,
        @SerializedName("lunch") val lunch: String? = null,
    ) {
        // Copies field for field, so a null in the source stays null.
        constructor(data: UserSettings.Routine) : this(
            wakeup = data.wakeup,
            breakfast = data.breakfast,
            bedtime = data.bedtime,
            dinner = data.dinner,
            lunch = data.lunch,
        )
    }

    /**
     * Holds one integer per time-of-day period plus an all-day value. The same type is used for
     * both icr and isf.
     */
    data class BolusTimePeriodSettingEntity(
        @SerializedName("morning") val morning: Int? = null,
        @SerializedName("afternoon") val afternoon: Int? = null,
        @SerializedName("evening") val evening: Int? = null,
        @SerializedName("overnight") val overnight: Int? = null,
        @SerializedName("all_day") val allDay: Int? = null,
    ) {
        /**
         * Copies field for field, so any unset period passes through as null.
         */
        constructor(data: UserSettings.BolusTimePeriodSetting) : this(
            morning = data.morning,
            afternoon = data.afternoon,
            evening = data.evening,
            overnight = data.overnight,
            allDay = data.allDay,
        )
    }
}
