/*
 * Handles video-call links in two modes chosen by the first path segment: "join" starts or resumes
 * a call, and "calender" fetches an appointment and may add it to the device calendar. Both modes
 * run through AppointmentHandler, which checks the network and the id, shows a progress dialog and
 * leaves the request to a subclass, whose success or failure callback must close that dialog.
 */
package app.protocol

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import androidx.core.os.bundleOf
import app.analytics2.logEventWithParams
import app.appointment.AppointmentInfo
import app.appointment.StartAppointment
import app.customview.CustomProgressDialog
import app.deeplink2.DeepLinkHandler
import app.dialogs.ErrorDialogs.showNeedInternet
import app.files3.NetworkMonitor
import app.hcp.HcpRole
import app.permission.PermissionChecker
import appointment.AppStartRequest
import calldialog.DialogHelper
import appointment.AppointmentInfoRequest
import com.h2.conference.activity.VideoCallActivity
import com.evvezo.android.h2syncapp.R
import java.util.Calendar
import java.util.Date

internal class VideoCallAction : DeepLinkHandler("video_call", "not_empty") {

    private fun hasRequiredAccess(context: Context) = PermissionChecker(context).hasPermissions()

    override fun dispatch(context: Context, paths: List<String>) {
        val action = paths.getOrNull(0) ?: ""
        val isJoin = action == "join"
        // The id is segment 1 for join and segment 2 otherwise, because segment 1 then holds the
        // event type: join/42 gives 42, calender/add/42 gives 42 with type add, and a missing or
        // non-numeric segment gives null.
        val appointmentId = if (isJoin) paths.getOrNull(1)?.toLongOrNull() else paths.getOrNull(2)?.toLongOrNull()
        when {
            // Every action other than join, including the empty string from a missing segment,
            // ends here; only "calender" does anything.
            !isJoin -> if (action == "calender") {
                CalendarEventHandler(context, paths.getOrNull(1)).handleAppointment(appointmentId)
            }

            // With permissions granted, an id equal to VideoCallActivity.callStartTime reopens the
            // current call. Another id during a running call shows DialogHelper; otherwise the
            // join goes through JoinVideoCallHandler's request.
            hasRequiredAccess(context)
                    && appointmentId == VideoCallActivity.callStartTime -> VideoCallActivity.start(context)

            // Missing permissions also land here whenever callStartTime is set, even for a
            // matching id; with no callStartTime the join request is sent whatever the
            // permissions.
            VideoCallActivity.callStartTime != null -> DialogHelper(context).show()

            else -> JoinVideoCallHandler(context).handleAppointment(appointmentId)
        }
    }

    /**
     * Holds at most one progress dialog per handler instance; subclasses close it by calling
     * dismissLoading or showErrorDialog from their request callbacks.
     */
    private abstract class AppointmentHandler(private val context: Context) {

        private var progressDialog: CustomProgressDialog? = null

        open fun handleAppointment(appointmentId: Long?) {
            when {
                // Disconnection is checked first, so a null id while offline shows the internet
                // dialog rather than error 100, and no request is sent.
                NetworkMonitor.instance.isDisconnected -> showNeedInternet(context)
                appointmentId == null -> showErrorDialog(100)
                else -> {
                    showLoading()
                    loadAppointment(appointmentId)
                }
            }
        }

        protected abstract fun loadAppointment(appointmentId: Long)

        protected fun dismissLoading() {
            progressDialog?.dismiss()
            progressDialog = null
        }

        protected fun showLoading() {
            // The dialog is created once and reused, so repeated calls show the same dialog
            // instead of stacking new ones.
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog(context).apply {
                    setMessage(this@AppointmentHandler.context.getString(R.string.loading))
                }
            }
            progressDialog?.show()
        }

        protected fun showErrorDialog(errorCode: Int) {
            DialogHelper(context).showError(errorCode)
            dismissLoading()
        }
    }

    private class JoinVideoCallHandler(private val context: Context) : AppointmentHandler(context) {

        override fun loadAppointment(appointmentId: Long) {
            AppStartRequest(appointmentId)
                .success { data ->
                    val appointment = StartAppointment(data)
                    // The call screen starts before the dialog is dismissed, and the tap is logged
                    // with the id from the server response.
                    VideoCallActivity.startWithAppointment(context, appointment)
                    dismissLoading()
                    logEventWithParams("tap_join_video_call",
                        bundleOf(
                            "appointment_id" to appointment.appointmentId.toString()
                        ))
                }
                .fail { errorCode, _ -> showErrorDialog(errorCode) }
                .start()
        }
    }

    private class CalendarEventHandler(
        private val context: Context,
        private val eventType: String?
    ) : AppointmentHandler(context) {

        override fun loadAppointment(appointmentId: Long) {
            AppointmentInfoRequest(appointmentId)
                .success { appointment ->
                    if ("add" == eventType) {
                        addEventToCalendar(context, AppointmentInfo(appointment))
                    }
                    dismissLoading()
                }.fail { errorCode, _ ->
                    showErrorDialog(errorCode)
                }.start()
        }

        private fun addEventToCalendar(context: Context, appointmentInfo: AppointmentInfo) {
            // A missing scheduledAt falls back to the current time.
            val startDate = appointmentInfo.appointment.scheduledAt ?: Date()
            val endMillis = startDate
                .let { Calendar.getInstance().apply {
                    this.time = it
                    set(Calendar.SECOND, 0)
                    // The end is the start with seconds zeroed plus 15 minutes; a 10:30:45 start
                    // ends at 10:45:00 plus any leftover milliseconds.
                    add(Calendar.MINUTE, 15)
                } }
                .timeInMillis
            // A role with no string resource leaves the doctor type in the description empty.
            val docType =
                HcpRole.getRoleStringRes(appointmentInfo.assignee.role)?.let(context::getString)
                    ?: ""
            val intent = Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.time)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
                .putExtra(CalendarContract.Events.TITLE,
                    context.getString(R.string.video_call_calendar_event_title, appointmentInfo.clinicName))
                .putExtra(CalendarContract.Events.DESCRIPTION,
                    context.getString(R.string.video_call_calendar_event_note,
                        appointmentInfo.assignee.getDisplayName(context),
                        docType)
                )
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                .putExtra(CalendarContract.Events.ALLOWED_REMINDERS, CalendarContract.Reminders.METHOD_ALERT)
            context.startActivity(intent)
            logEventWithParams("tap_add_appointment_to_calendar",
                    bundleOf(
                            "appointment_id" to appointmentInfo.appointment.id.toString()
                    ))
        }

        companion object
    }

    companion object
}
