/*
 * Builds the ringing notification for an incoming video call. Callers fill an IncomingCallBuilder
 * with caller and clinic names, then build() passes the builder to a private
 * IncomingCallNotification. That class pulls the answer and reject intents from CallIntentFactory
 * and the names from the builder's getters. Both intents become activity PendingIntents wired to
 * the answer and reject buttons of a collapsed and an expanded custom layout, and tapping the body
 * answers as well. The result is high-priority, ongoing and call-category, with the default
 * ringtone on the ring stream and FLAG_INSISTENT.
 */
package app.notification3

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.media.AudioManager
import android.media.RingtoneManager
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.evvezo.android.h2syncapp.R
import app.files3.ActivityIntents
import app.appointment.StartAppointment

class IncomingCallNotification private constructor(
    private val context: Context,
    private val builder: IncomingCallBuilder) {

    private fun createNotification(): Notification {
        val videoCallIntent = builder.createVideoCallIntent()
        // Only the answer intent gets this marker; the reject intent carries just the appointment
        // JSON.
        videoCallIntent.putExtra("is_from_incoming_call_notify", true)

        val videoRejectIntent = builder.createRejectIntent()

        // Request codes 1 and 0 keep the answer and reject PendingIntents apart.
        val videoCallPendingIntent = ActivityIntents.getActivityPendingIntent(context, 1, videoCallIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        val videoRejectPendingIntent = ActivityIntents.getActivityPendingIntent(context, 0, videoRejectIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Both layouts share the same two PendingIntents, so the buttons act alike whether the
        // notification is collapsed or expanded.
        val collapsedView = createRemoteViews(R.layout.view_incoming_call, videoCallPendingIntent, videoRejectPendingIntent)
        val expandedView = createRemoteViews(R.layout.view_big_incoming_call, videoCallPendingIntent, videoRejectPendingIntent)

        return NotificationCompat.Builder(context, "com.h2.health2sync.video.call")
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.primary_green))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setOngoing(true)
            .setContentIntent(videoCallPendingIntent)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(collapsedView)
            .setCustomBigContentView(expandedView)
            .apply {
                // With FLAG_INSISTENT set on the built Notification below, the ringtone keeps
                // repeating instead of playing once.
                setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), AudioManager.STREAM_RING)
            }
            .build()
            .apply { flags = flags or Notification.FLAG_INSISTENT }
    }

    private fun createRemoteViews(
        @LayoutRes
        layoutId: Int, answerPendingIntent: PendingIntent, rejectPendingIntent: PendingIntent): RemoteViews {
        // The names are read from the builder when the notification is built, so the setters must
        // run before build(); an unset name shows as an empty string.
        return RemoteViews(context.packageName, layoutId).apply {
            setTextViewText(R.id.text_caller, builder.getFullName())
            setTextViewText(R.id.text_clinic_name, builder.getName())
            setOnClickPendingIntent(R.id.button_reject, rejectPendingIntent)
            setOnClickPendingIntent(R.id.button_answer, answerPendingIntent)
        }
    }

    /**
     * Builds incoming call notifications.
     *
     * @param context application context
     * @property name     clinic name
     * @property fullName full name of the caller
     * @param startAppointment information regarding call
     */
    class IncomingCallBuilder(context: Context, startAppointment: StartAppointment) : CallIntentFactory(context, startAppointment) {
        /**
         * Kept as a separate copy because the context held by CallIntentFactory is private and
         * cannot be reached from here.
         */
        private val context: Context = context
        private var name = ""
        private var fullName = ""

        fun getFullName(): String = fullName

        fun getName(): String = name

        /**
         * @param fullName caller full name
         */
        fun setFullName(fullName: String): IncomingCallBuilder {
            this.fullName = fullName
            return this
        }

        /**
         * @param name clinic name
         */
        fun setName(name: String): IncomingCallBuilder {
            this.name = name
            return this
        }

        /**
         * Builds and returns the incoming call notification
         */
        fun build(): Notification {
            // Each call creates new intents and a new Notification, so one builder can produce
            // several notifications.
            return IncomingCallNotification(context, this).createNotification()
        }
    }
}
