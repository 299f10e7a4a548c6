/*
 * Holds the room name, token and appointment for starting one; the fields are vars, so they can be
 * reassigned after parsing.
 */
package app.appointment.model

import com.google.gson.annotations.SerializedName

data class StartAppointmentEntity(
    @SerializedName("room_name") var roomName: String? = null,
    @SerializedName("token") var token: String? = null,
    @SerializedName("appointment") var appointment: AppointmentEntity? = null,
)
