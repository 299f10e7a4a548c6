/*
 * Handles incoming push payload maps. A payload is dropped when there is no session or when the
 * foreground activity is a video call screen; otherwise, depending on its type, remote settings or
 * the reminder plan may be refreshed first, and then the payload goes to
 * FCMNotificationController. The controller reports back through four listener objects held as
 * fields. These sinks post system notifications through NotificationChannelManager, forward
 * content to NotificationListenerHub on the main thread, start repository refreshes on
 * Dispatchers.Main, or hand doses to the injected DataListener.
 */
package app.notification2

import user.account.AccountManager
import android.app.Notification
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import app.notification.VideoCallNotifier
import app.chat.audio.ChatLongPollingController
import com.h2.conference.activity.VideoCallActivity
import com.h2.partner.model.repository.PartnerRepository
import app.lifecycle.ForegroundTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import app.launch.repository.LaunchRepository
import calrifen.data.CalriFenRepository
import medication3.MedicineAlertHandler
import app.push.type.NotificationType
import retry.DataListener
import app.settings3.SettingsRepository
import app.diary.titration.RecommendedDose
import app.appointment.VideoCallNotificationInfo
import app.appointment.StartAppointment
import app.notification3.IncomingCallNotification

/**
 * FirebaseMessagingManager handles push messages.
 */
class FirebaseMessagingManager(
    private val applicationContext: Context,
    private val eventController: NotificationListenerHub,
    private val recommendedDoseExecutor: DataListener,
    private val medicineAlertHandler: MedicineAlertHandler,
    private val settingsRepository: SettingsRepository
) {

    // region Callback sinks
    private val foregroundListener = object : FCMNotificationController.ForegroundListener {

        // Each call builds a new NotificationChannelManager, which makes sure the channel exists
        // before posting; posting again with the same id replaces the earlier notification.
        override fun onNotification(notificationId: Int, notification: Notification) {
            NotificationChannelManager.create(applicationContext).notificationManager()
                .notify(notificationId, notification)
        }

        // Called when the controller shows nothing; instead it asks the shared long-polling
        // controller to fetch chat messages.
        override fun onSuppressed() {
            ChatLongPollingController.getInstance().fetchNewMessages()
        }

        override fun onNotificationContent(
            notificationType: NotificationType,
            @StringRes titleResId: Int,
            message: String,
            photoUrl: String?
        ) {
            // Posting to the main looper makes hub listeners run on the main thread, whatever
            // thread the payload arrived on.
            Handler(Looper.getMainLooper()).post {
                eventController.dispatch(notificationType, titleResId, message, photoUrl)
            }
        }

        override fun onForceRefresh() {
            // A new CoroutineScope is made on each call, and the launch-data flow is collected
            // inside that coroutine; nothing here cancels it.
            CoroutineScope(Dispatchers.Main).launch {
                LaunchRepository.create(applicationContext)
                    .fetchDataByLaunch()
                    .launchIn(this)
            }
        }

        override fun onPeerNewRecommend(isNewRecommend: Boolean) {
            // Partners are refetched for both values of isNewRecommend, and the hub refresh is
            // posted only when it is false. The refresh does not wait for the fetch coroutine to
            // finish.
            CoroutineScope(Dispatchers.Main).launch {
                PartnerRepository.INSTANCE.fetchPartners()
            }
            if (isNewRecommend) return

            Handler(Looper.getMainLooper()).post {
                eventController.notifyRefresh()
            }
        }
    }

    /**
     * Background path: posts the notification the same way as the foreground sink, with no hub
     * dispatch.
     */
    private val notificationSink = object : FCMNotificationController.BackgroundListener {
        override fun onNotification(notificationId: Int, notification: Notification) {
            NotificationChannelManager.create(applicationContext).notificationManager()
                .notify(notificationId, notification)
        }
    }

    private val videoCallSink = object : FCMNotificationController.VideoCallListener {
        override fun onVideoCall(videoCallNotification: VideoCallNotificationInfo) {
            // The start action carries the room name, access token and appointment id. The shown
            // full name joins first and last name with a space, so "Ana" and "Li" give "Ana Li".
            VideoCallNotifier.create(applicationContext).showCallNotification(
                IncomingCallNotification.IncomingCallBuilder(applicationContext, StartAppointment(videoCallNotification.roomName, videoCallNotification.accessToken, videoCallNotification.appointmentId))
                    .setName(videoCallNotification.clinicName)
                    .setFullName("${videoCallNotification.firstName} ${videoCallNotification.lastName}")
                    .build())
        }
    }

    private val doseSink = object : FCMNotificationController.RecommendedDoseListener {
        override fun onRecommendedDose(data: RecommendedDose) {
            recommendedDoseExecutor.onData(data)
        }
    }

    @Suppress("unused")
    companion object {
        private var logTag = FirebaseMessagingManager::class.java.simpleName
    }
    // endregion

    // region Public
    fun onMessageReceived(data: Map<String, String>) {

        // Without a session, every payload is dropped before its type is even parsed.
        if (AccountManager.getInstance().isSessionMissing()) {
            return
        }

        // Ignore during active video call
        if (isVideoCallActive()) {
            return
        }

        // The type comes from the "notif_type" key, and a missing key passes null to fromValue.
        val type = NotificationType.fromValue(data["notif_type"])

        // showNotification is passed as the completion callback, so for types that need a refresh
        // it runs only after that refresh calls back.
        routeNotification(type) {
            showNotification(type, data)
        }
    }
    // endregion

    // region Handler
    private fun routeNotification(
        type: NotificationType,
        onRefreshComplete: () -> Unit
    ) {
        // The session is checked again here, so no settings or plan refresh starts without a
        // session.
        if (AccountManager.getInstance().isSessionMissing()) {
            return
        }

        // Target range and daily routine types refresh remote settings; reminder set re-syncs the
        // plan; every other type is shown at once.
        when (type) {
            NotificationType.TARGET_RANGE_SET,
            NotificationType.DAILY_ROUTINE_SET -> refreshSettingsThen(
                onRefreshComplete
            )

            NotificationType.REMINDER_SET -> syncRemindersThen (
                onRefreshComplete
            )

            else -> onRefreshComplete()
        }
    }

    private fun syncRemindersThen(onRefreshComplete: () -> Unit) {
        // The notification appears only if syncPlan invokes its callback.
        CalriFenRepository.create(applicationContext).syncPlan {
            onRefreshComplete()
        }
    }

    private fun refreshSettingsThen(onRefreshComplete: () -> Unit) {
        // Both callback arguments are ignored, so the alarm reset, the take-time update and the
        // display run whenever the callback fires, whatever it reports.
        settingsRepository.fetchRemoteSettings { _, _ ->
            CalriFenRepository.create(applicationContext).resetAlarms()
            // Alarms are reset before the take time is updated, and both happen before the
            // notification is shown.
            medicineAlertHandler.updateTakeTime(true)
            onRefreshComplete()
        }
    }

    private fun showNotification(
        type: NotificationType,
        data: Map<String, String>
    ) {
        // Each message gets its own controller, which decides which of the four sinks to call.
        FCMNotificationController(applicationContext, type, data).showNotification(
            foregroundListener,
            notificationSink,
            videoCallSink,
            doseSink
        )
    }
    // endregion

    // region Helpers
    private fun isVideoCallActive(): Boolean {
        val activity = ForegroundTracker
            .get()
            .currentActivity

        // A null current activity fails the type check, so it counts as no active call.
        return activity is VideoCallActivity
    }
    // endregion
}
