package com.h2.sync.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.notification2.NotificationChannelManager
import com.evvezo.android.h2syncapp.R

/**
 * Fires when MaintainConnectAlarmHandler's alarm for a kept-connected meter comes due, that is
 * when the meter has not been heard from until its expiry: tells the user that the meter named in
 * the alarm is disconnected. One notification per meter record, so a later alarm replaces it.
 */
class MaintainConnectNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val recordId = intent.getLongExtra(EXTRA_METER_RECORD_ID, -1L)
        if (recordId < 0L) return
        val meterName = intent.getStringExtra(EXTRA_METER_NAME).orEmpty()

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentTitle(meterName)
            .setContentText(context.getString(R.string.mallya_status_device_disconnected, meterName))
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { launch ->
            builder.setContentIntent(
                PendingIntent.getActivity(context, recordId.toInt(), launch, PendingIntent.FLAG_IMMUTABLE)
            )
        }
        NotificationChannelManager.create(context).notificationManager()
            .notify(recordId.toInt(), builder.build())
    }

    companion object {
        private const val CHANNEL_ID = "com.h2.health2sync"
        const val EXTRA_METER_RECORD_ID = "extra_alarm_meter_record_id"
        const val EXTRA_METER_NAME = "extra_alarm_meter_name"
    }
}
