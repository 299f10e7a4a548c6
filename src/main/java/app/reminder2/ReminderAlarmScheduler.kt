/*
 * Sets and clears a once-a-day wake-up alarm that broadcasts to LocalReminderReceiver.
 * scheduleDaily and cancel both build their PendingIntent through createPendingIntent, with the
 * same request code and the same receiver intent, which is what lets cancel match and remove the
 * alarm set earlier.
 */
package app.reminder2

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.files3.ActivityIntents
import com.h2.program.utils.localreminder.LocalReminderReceiver
import java.util.Calendar

class ReminderAlarmScheduler(
    private val context: Context,
) {

    companion object {

        fun createPendingIntent(context: Context): PendingIntent {
            val intent = Intent(context, LocalReminderReceiver::class.java)
            return ActivityIntents.getBroadcastPendingIntent(
                context,
                4996,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT,
            )
        }
    }

    fun scheduleDaily() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 10)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)

            // If 10:00 today has already passed or is exactly now, the first trigger moves to
            // 10:00 tomorrow; for example, a call at 14:30 schedules the next day's 10:00.
            if (timeInMillis <= System.currentTimeMillis()) {
                add(Calendar.DAY_OF_YEAR, 1)
            }
        }
        val intent = createPendingIntent(context)
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            intent
        )
    }

    fun cancel() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = createPendingIntent(context)
        alarmManager.cancel(intent)
    }
}
