package room

/**
 * A video call's room, as VideoCallForegroundService reads it: the appointment's id, the room's
 * sid, and the appointment (clinic name, scheduled start in epoch milliseconds).
 */
data class TwilioRoomItem(
    val appointmentId: Long = -1L,
    val roomSid: String = "",
    val appointment: Appointment = Appointment()
) {
    data class Appointment(val clinicName: String = "", val schedule: Schedule = Schedule())

    data class Schedule(val startTimestamp: Long = -1L)
}
