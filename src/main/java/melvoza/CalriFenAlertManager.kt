/*
 * Schedules and cancels one-shot exact wake-up alarms that broadcast to CalriFenReceiver for a
 * measurement plan. addAlarm decodes the plan id through PlanPosition into a period index and a
 * week type. It then takes that period's time from timeMap and asks DateUtils2 for the next
 * matching calendar time. addAlarm and removeAlarm build their PendingIntent in the same way, with
 * the plan id as the request code, so removeAlarm cancels the alarm that addAlarm set.
 */
package melvoza

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.h2.measurement.receiver.CalriFenReceiver

import app.datetime.DateUtils2
import app.analytics2.AppLogger
import app.schedule.PlanPosition
import app.files3.ActivityIntents
import app.medication.data.Weekday

/**
 * 量測提醒排程管理
 */
class CalriFenAlertManager(
    private val context: Context
) {
    /**
     * The AlarmManager system service is fetched on first use only.
     */
    private val alarmManagerLazy = lazy { resolveAlarmManager() }

    /**
     * 新增量測提醒排程
     *
     * @param planId 量測排程 id
     * @param timeMap 量測時間用
     */
    fun addAlarm(planId: Int, timeMap: HashMap<Int, String>) {
        val planPosition = PlanPosition(planId)
        val intent = createPendingIntent(context, planPosition)
        val alarm24HourTime = timeMap[planPosition.periodIndex]
        val dateUtils2 = DateUtils2()
        val selectedWeekDays = Weekday.toCalendarDay(planPosition.weekType)
        val alarmCalendar = dateUtils2.nextAlarmCalendar(alarm24HourTime, selectedWeekDays)
        // When no next alarm time can be computed, nothing is scheduled and only an error is
        // logged.
        if (alarmCalendar != null) {
            AppLogger.debug(TAG, "[planId=$planId] addAlarm: set(${alarmCalendar.time})")
            // Scheduling runs inside ActivityIntents.runIfExactAlarmAllowed.
            // setExactAndAllowWhileIdle fires once and does not repeat.
            ActivityIntents.runIfExactAlarmAllowed(context) {
                getAlarmManager().setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    alarmCalendar.timeInMillis,
                    intent
                )
            }
        } else {
            AppLogger.error(TAG, "[$planId] addAlarm: generateAlarmTime is null(alarm24HourTime=$alarm24HourTime)")
        }
    }

    /**
     * 移除量測提醒排程
     *
     * @param planId 量測排程 id
     */
    fun removeAlarm(planId: Int) {
        AppLogger.debug(TAG, "[planId=$planId] removeAlarm: cancel")
        val planPosition = PlanPosition(planId)
        // Built with the same receiver class and request code that addAlarm used, so it matches
        // the scheduled alarm. Extras play no part in the match.
        val intent = createPendingIntent(context, planPosition)
        val alarmManager = getAlarmManager()
        alarmManager.cancel(intent)
    }

    /**
     * 產生 PendingIntent
     */
    private fun createPendingIntent(context: Context, alarm: PlanPosition): PendingIntent {
        val action = Intent(context, CalriFenReceiver::class.java)
        // 量測排程 id
        action.putExtra("extra_measurement_plan_id", alarm.planId)
        // 量測週期
        action.putExtra(
            "extra_measurement_period_type",
            alarm.periodIndex
        )
        // FLAG_UPDATE_CURRENT overwrites the extras of a matching pending intent rather than
        // creating a second one.
        return ActivityIntents.getBroadcastPendingIntent(
            context,
            alarm.planId,
            action,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * 依需要才建立 AlarmManager
     */
    private fun resolveAlarmManager(): AlarmManager {
        return context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    private fun getAlarmManager() = alarmManagerLazy.value

    companion object {
        private const val TAG = "CalriFenAlertManager"
    }
}
