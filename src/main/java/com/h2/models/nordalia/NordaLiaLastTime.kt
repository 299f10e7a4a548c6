/*
 * Stores alert bookkeeping as one record: Long times of the last high and low glucose, blood
 * pressure and program alerts, a diary count, two Long history lists, and a food diary counter
 * paired with an epoch day. Gson maps it through the @SerializedName keys, and Serializable allows
 * Java serialization.
 */
package com.h2.models.nordalia

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to zero or an empty list, so Gson keys missing from input keep those
 * values. Both history lists use JSON keys that differ from their property names, so renaming the
 * properties leaves the stored format unchanged.
 */
data class NordaLiaLastTime(
    @SerializedName("lastAlertHighBloodGlucoseTime")
    var lastAlertHighBloodGlucoseTime: Long = 0L,

    @SerializedName("lastAlertLowBloodGlucoseTime")
    var lastAlertLowBloodGlucoseTime: Long = 0L,

    @SerializedName("lastAlertHighBloodPressureTime")
    var lastAlertHighBloodPressureTime: Long = 0L,

    @SerializedName("lastAlertLowBloodPressureTime")
    var lastAlertLowBloodPressureTime: Long = 0L,

    @SerializedName("lastAlertProgramTime")
    var lastAlertProgramTime: Long = 0L,

    @SerializedName("lastAlertProgramDiaryCount")
    var lastAlertProgramDiaryCount: Int = 0,

    @SerializedName("bgEcHintHistories")
    var latestSixBloodGlucoseEcHintHistory: List<Long> = listOf(),

    @SerializedName("dietEcHintHistories")
    var latestSixDietEcHintHistory: List<Long> = listOf(),

    @SerializedName("todayFoodDiaryCreationCount")
    var todayFoodDiaryCreationCount: Int = 0,

    @SerializedName("todayFoodDiaryCreationEpochDay")
    var todayFoodDiaryCreationEpochDay: Long = 0L
) : Serializable
