/*
 * Gson model for one user's notification switches at one clinic. Every field is nullable, so any
 * key missing from the JSON reads as null.
 */
package entities

import com.google.gson.annotations.SerializedName

data class ClinicNotificationSettingEntity(
    @SerializedName("automated_analysis_enabled")
    val isAutomatedAnalysisEnabled: Boolean?,

    @SerializedName("user_id")
    val userId: Long?,

    @SerializedName("clinic_id")
    val clinicId: Long?,

    @SerializedName("medication_reminder_enabled")
    val isMedicationReminderEnabled: Boolean?,

    @SerializedName("notification_enabled")
    val isNotificationEnabled: Boolean?)
