/*
 * Holds one appointment's id, scheduled time string and recording flag, each nullable and mapped
 * from JSON by Gson.
 */
package app.appointment.model

import com.google.gson.annotations.SerializedName

data class AppointmentEntity(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("scheduled_at") val scheduledAt: String? = null,
    @SerializedName("is_recording") val isRecording: Boolean? = null,
)
