/*
 * Wraps Android's NotificationManager and makes sure that one high-importance channel with lights
 * enabled exists under a fixed id. Instances come only from create(). The init block checks for
 * the channel, and that check forces the lazy system-service lookup, so every instance is ready
 * before first use.
 */
package app.notification2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.calvazo.mhbsdk.R

/**
 * Ensures the notification channel exists and provides the [NotificationManager].
 *
 */
class NotificationChannelManager private constructor (

    private val context: Context

) {
    // region Public
    @Suppress("unused")
    companion object {
        /**
         * Changing this id registers a separate channel; any channel made under the old id stays
         * registered.
         */
        private const val CHANNEL_ID = "com.h2.health2sync"

        fun create(context: Context): NotificationChannelManager {
            return NotificationChannelManager(context)
        }
    }
    // endregion

    // region Data
    private val notificationManager = lazy {
        // First accessed during init by the channel check, not on the first public call.
        fetchNotificationManager()
    }
    // endregion

    // region Lifecycle
    init {
        // Runs at construction, so every create() call repeats the channel lookup.
        createChannelIfMissing()
    }
    // endregion

    // region Public
    fun notificationManager() = notificationManager.value
    // endregion

    // region Handler
    private fun createChannelIfMissing() {
        // An existing channel under this id is left as it is, so changes to the name, importance
        // or lights below take effect only where the channel does not yet exist.
        if (notificationManager().getNotificationChannel(CHANNEL_ID) == null) {
            // The channel's user-visible name is the app name resource.
            val name = context.getString(R.string.app_name)

            // High importance.
            val channel = NotificationChannel(
                CHANNEL_ID,
                name,
                NotificationManager.IMPORTANCE_HIGH
            )

            channel.enableLights(true)

            notificationManager().createNotificationChannel(channel)
        }
    }
    // endregion

    // region Helpers
    private fun fetchNotificationManager(): NotificationManager {
        return context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
    }
    // endregion
}
