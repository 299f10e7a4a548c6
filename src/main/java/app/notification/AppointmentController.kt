/*
 * Loads the started appointment, decides whether the user must give consent before joining, sends
 * that consent, and waits for a ready session before the call goes on. loadAppointment stores the
 * room info in item, and setConsent reads it, so consent can only be sent after a successful load.
 * initCallConnection keeps retrying on the main dispatcher until the session listener exists and
 * is not pending. release cancels those retries and clears item.
 */
package app.notification

import appointment.AppointmentInfoRequest
import appointment.ConsentRequest
import app.appointment.AppointmentInfo
import app.appointment.StartAppointment
import com.dalverex.h2.H2Application
import conference.TwilioRoomInfo
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import session.SelfTitrationDialogUseCase

class AppointmentController(private val startAppointment: StartAppointment?) {
    private val job: CompletableJob = SupervisorJob()
    /**
     * Retries run in this scope, so cancelling job in release stops any pending initCallConnection
     * loop.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    var item : TwilioRoomInfo? = null
        private set

    fun loadAppointment(userId: Long, onShowConsentMessage: () -> Unit, onSuccess: (Long)-> Unit, onFail: (Int, String)-> Unit) {
        if (startAppointment != null) {
            AppointmentInfoRequest(startAppointment.appointmentId).success { entity ->
                val info = AppointmentInfo(entity)
                val user = info.invitedUsers.find { it.id == userId }
                // Consent is needed for a clinic appointment when the user is not among the
                // invited users or hasConsented is false or null; e.g. a clinic name and
                // hasConsented == null shows the consent message.
                val clinicAppointment = info.clinicName.isNotEmpty() && (user == null || user.hasConsented != true)
                // item is set before branching, so setConsent works on the consent path as well as
                // the success path.
                item =  TwilioRoomInfo(startAppointment, info)

                if (clinicAppointment) {
                    onShowConsentMessage.invoke()
                } else {
                    onSuccess.invoke(info.appointment.id)
                }
            }.fail { code, message ->
                onFail.invoke(code, message)
            }.start()
        } else {
            // Without a started appointment no request is made and onFail gets code 100 with an
            // empty message.
            onFail.invoke(100, "")
        }
    }

    fun setConsent(isConsented: Boolean, onResult: ((Boolean)-> Unit)? = null){
        val currentItem = item
        // onResult gets false at once if no appointment has been loaded, or if start() returns
        // null.
        if(currentItem == null || ConsentRequest(currentItem.appointmentInfo.appointment.id, isConsented).success {
                onResult?.invoke(true) }
                .fail { _, _ -> onResult?.invoke(false) }.start() == null){
            onResult?.invoke(false)
        }
    }

    private fun hasSession(h2Application: H2Application): Boolean {
        // A null result from isPending() counts as no session.
        return h2Application.getSessionListener() != null && h2Application.getSessionListener()?.isPending() == false
    }

    fun initCallConnection(h2Application: H2Application, onInitialized: () -> Unit) {
        var delayMillis: Long = 0
        // Every attempt that finds no session runs the self-titration use case again and waits 500
        // ms before checking; the launched coroutine calls this method again until hasSession
        // holds.
        if(!hasSession(h2Application)){
            startAppointment?.let {
                SelfTitrationDialogUseCase(h2Application.applicationContext).execute(it)
                delayMillis = 500
            }
        }
        scope.launch {
            delay(delayMillis)
            if(hasSession(h2Application)){
                onInitialized.invoke()
            } else {
                initCallConnection(h2Application, onInitialized)
            }
        }
    }
    fun release() {
        job.cancel()
        item = null
    }
}
