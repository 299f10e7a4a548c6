package app.di3

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the launch prompt that asks to turn notifications on is due: while the app's
 * notifications are off.
 */
class NotificationPromptStore(private val context: Context) {
    fun shouldShowPrompt(): Boolean = !NotificationManagerCompat.from(context).areNotificationsEnabled()
}
