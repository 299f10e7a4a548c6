/*
 * Schedules and cancels a daily wake-up broadcast to the today-diary widget receiver. Both public
 * calls build the same PendingIntent, with the same receiver, action and request code, so cancel
 * removes what schedule registered.
 */
package app.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.h2.widget.TodayDiaryWidgetReceiver
import java.util.Calendar
import app.datetime.setStartOfDay
import app.files3.ActivityIntents.getBroadcastPendingIntent

object MidnightAlarmScheduler {

    private fun createMidnightIntent(context: Context): PendingIntent {
        val intent = Intent(context, TodayDiaryWidgetReceiver::class.java).apply {
            action = "com.h2.widget.MIDNIGHT_UPDATE"
        }

        return getBroadcastPendingIntent(
            context = context,
            requestCode = 8211207,
            intent = intent,
            flags = PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Adds one INTERVAL_DAY to the calendar after setStartOfDay, giving the first trigger time.
     */
    private fun nextMidnightMillis(): Long {
        val today = Calendar.getInstance()
        today.setStartOfDay()
        return today.timeInMillis + AlarmManager.INTERVAL_DAY
    }

    fun cancelMidnightUpdate(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(createMidnightIntent(context))
    }

    fun scheduleMidnightUpdate(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP fires on wall-clock time even while the device sleeps, and the alarm then
        // repeats every INTERVAL_DAY from the first trigger.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            nextMidnightMillis(),
            AlarmManager.INTERVAL_DAY,
            createMidnightIntent(context)
        )
    }
}
