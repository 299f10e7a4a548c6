package call

import android.app.Notification
import android.content.Context
import app.appointment.StartAppointment
import app.notification3.ReturnToCallNotification
import appointment.AppointmentInfo

/**
 * The notification of a call in progress (VideoCallForegroundService's): the app's return-to-call
 * notification for the appointment's room, titled with the clinic's name.
 */
class CallNotification private constructor() {

    class Builder(private val context: Context, private val appointment: AppointmentInfo) {
        private var clinicName = ""

        fun setClinicName(clinicName: String): Builder = apply { this.clinicName = clinicName }

        fun build(): Notification = ReturnToCallNotification.ReturnToCallBuilder(
            context, StartAppointment(roomName = appointment.roomSid, appointmentId = appointment.appointmentId)
        ).setName(clinicName).build()
    }
}
