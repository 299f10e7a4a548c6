/*
 * Posts and removes a single lab-results notification that opens LabTestActivity on its DateList
 * page when tapped. Both methods go through NotificationChannelManager and share NOTIFICATION_ID,
 * so cancelNotification removes what showNotification posted.
 */
package app.reminder3

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.notification2.NotificationChannelManager
import app.notification2.NotificationUtils
import com.h2.labdata.view.LabTestPage
import com.h2.labdata.view.activity.LabTestActivity
import com.evvezo.android.h2syncapp.R

class LabResultsReminder(private val context: Context) {

    companion object {
        /**
         * Because the id is fixed, calling showNotification again replaces the visible
         * notification instead of adding a second one.
         */
        private const val NOTIFICATION_ID = 24491715
    }

    fun cancelNotification() {
        val manager =
            NotificationChannelManager.create(context).notificationManager()
        manager.cancel(NOTIFICATION_ID)
    }

    fun showNotification() {
        // create intent for LabTestActivity
        val newIntent = LabTestActivity.createIntent(
            context,
            LabTestPage.DateList
        )
        // FLAG_IMMUTABLE stops the receiving side from changing the wrapped intent and is required
        // when targeting Android 12 or later.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            newIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // The second argument is the channel id used on Android 8 and later; auto-cancel removes
        // the notification once the user taps it.
        val builder = NotificationCompat.Builder(
            context,
            "com.h2.health2sync"
        )
            .setColor(ContextCompat.getColor(context, R.color.primary_green))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSmallIcon(NotificationUtils.getNotificationIcon())
            .setAutoCancel(true)
            .setContentTitle(context.getString(R.string.new_lab_results_reminder_title))
            .setContentText(context.getString(R.string.new_lab_results_reminder_text))
            .setContentIntent(pendingIntent)

        val notification: Notification = builder.build()
        NotificationChannelManager.create(context).notificationManager().notify(
            NOTIFICATION_ID,
            notification
        )
    }
}
