package conference

import app.appointment.AppointmentInfo
import app.appointment.StartAppointment

/**
 * The room a video call joins (name and access token from the call's start message) with the
 * appointment it belongs to.
 */
data class TwilioRoomInfo(
    val startAppointment: StartAppointment,
    val appointmentInfo: AppointmentInfo,
) {
    val roomName: String
        get() = startAppointment.roomName

    val accessToken: String
        get() = startAppointment.accessToken
}
