package session

import android.content.Context
import android.net.Uri
import android.telecom.TelecomManager
import app.appointment.StartAppointment
import com.dalverex.h2.H2Application
import connection.CallConnection

/**
 * Opens the call session for an appointment the user joins from the app: the telecom connection
 * that H2Application holds for the call screen. The user started the call, so it is answered at
 * once; an existing answered session is kept.
 */
class SelfTitrationDialogUseCase(private val context: Context) {

    fun execute(startAppointment: StartAppointment) {
        val application = context.applicationContext as? H2Application ?: return
        val current = application.getSessionListener()
        if (current != null && !current.isPending()) {
            return
        }
        val connection = current ?: CallConnection().also {
            it.setAddress(Uri.fromParts("h2", startAppointment.roomName, null), TelecomManager.PRESENTATION_ALLOWED)
            application.setSessionListener(it)
        }
        connection.onAnswer()
    }
}
