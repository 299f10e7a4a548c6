/*
 * Schedules and cancels exact wake-up alarms that send a broadcast to
 * MaintainConnectNotificationReceiver for one user meter record. The record id, cut to Int, is the
 * PendingIntent request code. Calling addOrUpdate again for an id replaces that id's earlier
 * alarm, and cancel or cancelAll removes it.
 */
package app.sync.maintain

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.h2.sync.data.model.MaintainConnectDevice
import com.h2.sync.receiver.MaintainConnectNotificationReceiver
import app.datetime.formatIsoSecondsOffset
import app.files3.getBroadcastPendingIntent
import app.files3.runIfExactAlarmAllowed
import app.analytics2.AppLogger
import java.util.Date

class MaintainConnectAlarmHandler(private val context: Context) {

    fun addOrUpdate(userMeterRecordId: Long, meterName: String, date: Date) {
        AppLogger.debug(TAG, "addOrUpdate($meterName): ${date.formatIsoSecondsOffset()}")

        val intent = Intent(context, MaintainConnectNotificationReceiver::class.java).apply {
            putExtra("extra_alarm_meter_record_id", userMeterRecordId)
            putExtra("extra_alarm_meter_name", meterName)
        }

        // FLAG_UPDATE_CURRENT keeps the PendingIntent for this request code but replaces its
        // extras with the new id and meter name.
        val pendingIntent = context.getBroadcastPendingIntent(
            userMeterRecordId.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Nothing is scheduled when exact alarms are not allowed. RTC_WAKEUP uses wall-clock time
        // and wakes the device, even in idle mode.
        context.runIfExactAlarmAllowed {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            alarmManager?.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                date.time,
                pendingIntent
            )
        }
    }

    fun cancel(userMeterRecordId: Long) {
        AppLogger.debug(TAG, "cancel(recordId=$userMeterRecordId)")

        // Extras are not part of intent matching, so this intent finds the alarm set by
        // addOrUpdate when the receiver and request code match.
        val pendingIntent = context.getBroadcastPendingIntent(
            userMeterRecordId.toInt(),
            Intent(context, MaintainConnectNotificationReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        alarmManager?.cancel(pendingIntent)
    }

    fun cancelAll(deviceList: List<MaintainConnectDevice>) {
        AppLogger.debug(TAG, "cancelAll(${deviceList.map { it.userMeterRecordId }})")

        deviceList.forEach {
            cancel(it.userMeterRecordId)
        }
    }

    companion object {
        private const val TAG = "MaintainConnectAlarmHandler"
    }

}
