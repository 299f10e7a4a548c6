/*
 * Gson-mapped clinic notification settings for one user and clinic, holding automated analysis,
 * medication reminder and notification flags; every field is a nullable var that can be changed in
 * place.
 */
package com.h2.partner.data.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class ClinicNotificationSettingEntity(
    @SerializedName("automated_analysis_enabled")
    var isAutomatedAnalysisEnabled: Boolean?,

    @SerializedName("user_id")
    var userId: Long?,

    @SerializedName("clinic_id")
    var clinicId: Long?,

    @SerializedName("medication_reminder_enabled")
    var isMedicationReminderEnabled: Boolean?,

    @SerializedName("notification_enabled")
    var isNotificationEnabled: Boolean?,
)
