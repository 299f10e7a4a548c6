/*
 * Builds the quiet notification that takes the user back to a video call. ReturnToCallBuilder
 * holds the name for the title, and build() hands itself to a private ReturnToCallNotification.
 * That class takes only the video-call intent from CallIntentFactory, wraps it as an activity
 * PendingIntent and makes it the tap action. Unlike the incoming-call notification, it has no
 * buttons, custom views, sound, priority or ongoing flag, though it uses the same channel id.
 */
package app.notification3

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import com.evvezo.android.h2syncapp.R
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.files3.ActivityIntents
import app.appointment.StartAppointment

class ReturnToCallNotification private constructor(
        private val context: Context,
        private val builder: ReturnToCallBuilder) {
    private fun buildNotification(): Notification {
        val videoCallIntent = builder.createVideoCallIntent()
        // Request code 1 is the same code IncomingCallNotification uses for its answer intent.
        val videoCallPendingIntent = ActivityIntents.getActivityPendingIntent(context, 1, videoCallIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        return NotificationCompat.Builder(context, "com.h2.health2sync.video.call")
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.primary_green))
            .setContentTitle(context.getString(R.string.notification_return_to_call_title, builder.getName()))
            .setContentText(context.getString(R.string.notification_return_to_call_msg))
            .setContentIntent(videoCallPendingIntent)
            .setTicker(context.getString(R.string.notification_return_to_call_msg))
            .build()
    }

    /**
     * Builds return-to-call notifications.
     *
     * @param context application context
     * @property name name shown in the notification title
     * @param startAppointment information regarding call
     */
    class ReturnToCallBuilder(context: Context, startAppointment: StartAppointment) : CallIntentFactory(context, startAppointment) {
        private val context: Context = context
        private var name = ""

        fun getName(): String = name

        /**
         * Name shown in the notification title
         */
        fun setName(name: String): ReturnToCallBuilder {
            this.name = name
            return this
        }

        /**
         * Builds and returns the return-to-call notification
         */
        fun build(): Notification {
            return ReturnToCallNotification(context, this).buildNotification()
        }
    }
}
