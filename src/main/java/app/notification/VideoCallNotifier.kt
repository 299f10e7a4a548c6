/*
 * Keeps one high-importance, ringtone-sounding channel for incoming video calls and posts or
 * removes a single call notification on it. The notify and cancel calls share one fixed tag and
 * the VIDEO_CALL code, so a new call notification replaces the one showing and cancel clears it.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import app.push.type.NotificationType
import com.evvezo.android.h2syncapp.R

/**
 * Creates the incoming video-call notification channel on construction and
 * posts or cancels the video-call notification. The notification manager is
 * resolved lazily.
 */
class VideoCallNotifier private constructor(private val context: Context) {

    private val manager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    init {
        createChannel()
    }

    private fun createChannel() {
        val nm: NotificationManager = manager
        // The channel is created only when it is missing. Android keeps an existing channel's
        // sound and importance, so edits below do not reach devices where the channel already
        // exists.
        if (nm.getNotificationChannel("com.h2.health2sync.video.call") == null) {
            val name = context.getString(R.string.notification_channel_name)
            val importance = NotificationManager.IMPORTANCE_HIGH

            val channel = NotificationChannel(
                "com.h2.health2sync.video.call",
                name,
                importance
            ).apply {
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
                val soundUri: Uri? =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                // Ringtone usage makes the channel ring like a phone call. getDefaultUri can
                // return null, and in that case the channel has no sound.
                setSound(soundUri, audioAttributes)
                // Public visibility shows the full notification content on the lock screen.
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            nm.createNotificationChannel(channel)
        }
    }

    fun showCallNotification(notification: Notification) {
        manager.notify(
            "Video_Call_Notification",
            NotificationType.VIDEO_CALL.code,
            notification
        )
    }

    fun cancelCallNotification() {
        manager.cancel(
            "Video_Call_Notification",
            NotificationType.VIDEO_CALL.code
        )
    }

    companion object {
        fun create(context: Context): VideoCallNotifier {
            return VideoCallNotifier(context)
        }
    }
}
