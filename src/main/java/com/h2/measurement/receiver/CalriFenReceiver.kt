/*
 * Handles a measurement-plan alarm broadcast. It reschedules that plan's alarm, then posts a
 * high-priority notification whose text is the label of the measurement period and which opens the
 * app's launcher screen when tapped. A missing or non-positive plan id stops before anything is
 * done. A missing or non-positive period type stops after rescheduling, so no notification is
 * shown.
 */
package com.h2.measurement.receiver

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.h2.splash.SplashActivity
import com.evvezo.android.h2syncapp.R
import app.medication.data.MeasurementPeriod
import calrifen.data.CalriFenRepository
import app.notification2.NotificationChannelManager
import app.notification2.NotificationUtils

class CalriFenReceiver : BroadcastReceiver() {
    /**
     * The counter lives in this receiver instance, so ids start at a time-based value for each new instance.
     */
    private var notificationId = System.currentTimeMillis().toInt()
    @SuppressLint("WrongConstant")
    override fun onReceive(context: Context?, intent: Intent?) {
        // Neither the repository nor the notification can be built without a context, so a null
        // context ends the call.
        context ?: return
        val id = intent?.getIntExtra("extra_measurement_plan_id", -1) ?: -1
        // A missing extra defaults to -1, so an absent id and an explicit 0 or negative id are
        // treated the same.
        if (id <= 0) return
        // Runs before the period type is checked, so an alarm with a bad type still keeps its
        // plan's next alarm scheduled.
        CalriFenRepository.create(context).rescheduleAlarm(id)
        val type = intent?.getIntExtra("extra_measurement_period_type", -1) ?: -1
        if (type <= 0) return
        val message = context.getString(MeasurementPeriod.getLabelRes(type))
        context.apply {
            val launcherIntent = Intent(this, SplashActivity::class.java)
            launcherIntent.action = Intent.ACTION_MAIN
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            // The request code comes from the current time, so each notification usually gets its
            // own PendingIntent.
            val contentIntent = PendingIntent.getActivity(this, System.currentTimeMillis().toInt(), launcherIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // The title comes from the SDK module's app_name string, while the color and small
            // icon come from this app.
            val notification = NotificationCompat.Builder(this, "com.h2.health2sync")
                .setColor(ContextCompat.getColor(this, R.color.primary_green))
                .setSmallIcon(NotificationUtils.getNotificationIcon())
                .setContentTitle(getString(com.calvazo.mhbsdk.R.string.app_name))
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build()
            // The id is post-incremented, so a second alarm handled by the same receiver instance
            // posts a separate notification instead of replacing the first.
            NotificationChannelManager.create(this)
                .notificationManager()
                .notify(notificationId++, notification)
        }
    }
}
